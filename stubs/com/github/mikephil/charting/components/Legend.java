// Stand-in for MPAndroidChart (not served here): see README.md.
package com.github.mikephil.charting.components;

/** The legend: a colour square and the label of each data set that has one, under the chart. */
public class Legend extends ComponentBase {
}
