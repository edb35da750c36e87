// Stand-in for MPAndroidChart (not served here): see README.md.
package com.github.mikephil.charting.data;

/** A slice, as large as its value is of the sum of the slices. */
public class PieEntry extends Entry {
    public PieEntry(float value) {
        super(0f, value);
    }
}
