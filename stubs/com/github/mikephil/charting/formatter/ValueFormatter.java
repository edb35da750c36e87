// Stand-in for MPAndroidChart (not served here): see README.md.
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.components.AxisBase;

/** Turns the values drawn on a chart into text; subclasses override what they format. */
public abstract class ValueFormatter {
    /** The text of a value drawn beside its bar, point or slice. */
    public String getFormattedValue(float value) {
        return String.valueOf(value);
    }

    /** The text of an axis label at the given value. */
    public String getAxisLabel(float value, AxisBase axis) {
        return getFormattedValue(value);
    }
}
