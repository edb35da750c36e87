// Stand-in for MPAndroidChart (not served here): see README.md.
package com.github.mikephil.charting.data;

/** A bar: one value, or a stack of values drawn one on another (its y is their sum). */
public class BarEntry extends Entry {
    private final float[] yVals;

    public BarEntry(float x, float y) {
        this(x, y, null);
    }

    public BarEntry(float x, float y, Object data) {
        super(x, y, data);
        yVals = null;
    }

    public BarEntry(float x, float[] vals) {
        super(x, sum(vals));
        yVals = vals;
    }

    /** The stacked values, or null for a plain bar. */
    public float[] getYVals() {
        return yVals;
    }

    private static float sum(float[] vals) {
        float sum = 0f;
        if (vals != null) for (float v : vals) sum += v;
        return sum;
    }
}
