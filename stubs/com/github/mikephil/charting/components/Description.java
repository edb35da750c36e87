// Stand-in for MPAndroidChart (not served here): see README.md.
package com.github.mikephil.charting.components;

/** The chart's description; the app only turns it off, so it holds no text. */
public class Description extends ComponentBase {
}
