// Stand-in for MPAndroidChart (not served here): see README.md.
package com.github.mikephil.charting.components;

import android.graphics.DashPathEffect;

import com.github.mikephil.charting.formatter.ValueFormatter;

import java.util.ArrayList;
import java.util.List;

/**
 * An axis: its range (mAxisMinimum to mAxisMaximum, from the data unless fixed), how many labels
 * it shows and how they are spaced and formatted, and its grid lines.
 */
public abstract class AxisBase extends ComponentBase {
    public float mAxisMinimum = 0f;
    public float mAxisMaximum = 0f;
    protected boolean mCustomAxisMin = false;
    protected boolean mCustomAxisMax = false;
    private float mGranularity = 1f;
    private boolean mGranularityEnabled = false;
    private int mLabelCount = 6;
    private boolean mDrawGridLines = true;
    private DashPathEffect mGridDashPathEffect = null;
    private ValueFormatter mValueFormatter = null;

    public float getGranularity() {
        return mGranularity;
    }

    /** Labels are at least this far apart; setting it turns granularity on. */
    public void setGranularity(float granularity) {
        mGranularity = granularity;
        mGranularityEnabled = true;
    }

    public boolean isGranularityEnabled() {
        return mGranularityEnabled;
    }

    public void setGranularityEnabled(boolean enabled) {
        mGranularityEnabled = enabled;
    }

    public int getLabelCount() {
        return mLabelCount;
    }

    public void setLabelCount(int count) {
        mLabelCount = Math.max(2, count);
    }

    public float getAxisMinimum() {
        return mAxisMinimum;
    }

    /** Fixes the low end of the axis instead of taking it from the data. */
    public void setAxisMinimum(float min) {
        mCustomAxisMin = true;
        mAxisMinimum = min;
    }

    public float getAxisMaximum() {
        return mAxisMaximum;
    }

    /** Fixes the high end of the axis instead of taking it from the data. */
    public void setAxisMaximum(float max) {
        mCustomAxisMax = true;
        mAxisMaximum = max;
    }

    /** The high end follows the data again. */
    public void resetAxisMaximum() {
        mCustomAxisMax = false;
    }

    public void setDrawGridLines(boolean enabled) {
        mDrawGridLines = enabled;
    }

    public boolean isDrawGridLinesEnabled() {
        return mDrawGridLines;
    }

    public void setGridDashedLine(DashPathEffect effect) {
        mGridDashPathEffect = effect;
    }

    public DashPathEffect getGridDashPathEffect() {
        return mGridDashPathEffect;
    }

    public ValueFormatter getValueFormatter() {
        return mValueFormatter;
    }

    public void setValueFormatter(ValueFormatter formatter) {
        mValueFormatter = formatter;
    }

    /** Sets the range from the data's, keeping an end that was fixed. */
    public void calculate(float dataMin, float dataMax) {
        if (!mCustomAxisMin) mAxisMinimum = dataMin;
        if (!mCustomAxisMax) mAxisMaximum = dataMax;
        if (mAxisMaximum <= mAxisMinimum) mAxisMaximum = mAxisMinimum + 1f;
    }

    /**
     * The values to label: about labelCount of them over the range, at steps of a whole number of
     * granules, or else of 1, 2 or 5 times a power of ten.
     */
    public List<Float> labelValues() {
        List<Float> values = new ArrayList<>();
        float step = (mAxisMaximum - mAxisMinimum) / (mLabelCount - 1);
        if (step <= 0f) return values;
        if (mGranularityEnabled && mGranularity > 0f) {
            step = Math.max(1f, (float) Math.ceil(step / mGranularity - 1e-4f)) * mGranularity;
        } else {
            float power = (float) Math.pow(10, Math.floor(Math.log10(step)));
            float unit = step / power;
            step = (unit <= 1f ? 1f : unit <= 2f ? 2f : unit <= 5f ? 5f : 10f) * power;
        }
        float first = (float) Math.ceil(mAxisMinimum / step - 1e-4f) * step;
        for (int i = 0; first + i * step <= mAxisMaximum + step * 1e-3f; i++) values.add(first + i * step);
        return values;
    }

    /** The label text at a value: the formatter's, or the value with at most one decimal. */
    public String labelFor(float value) {
        if (mValueFormatter != null) return mValueFormatter.getAxisLabel(value, this);
        return value == Math.round(value) ? String.valueOf(Math.round(value)) : String.format("%.1f", value);
    }
}
