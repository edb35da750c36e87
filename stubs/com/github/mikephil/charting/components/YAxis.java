// Stand-in for MPAndroidChart (not served here): see README.md.
package com.github.mikephil.charting.components;

/** A value axis, at the left or the right of the chart. */
public class YAxis extends AxisBase {
}
