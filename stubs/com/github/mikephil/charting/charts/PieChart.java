// Stand-in for MPAndroidChart (not served here): see README.md.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;

/**
 * The entries as slices of a circle, clockwise from the rotation angle (0 is three o'clock), with
 * an optional hole in the middle and each slice's value (or its percent of the sum) written on it.
 */
public class PieChart extends Chart<PieData> {
    private boolean mDrawHole = true;
    private int mHoleColor = Color.WHITE;
    private float mHoleRadius = 50f;
    private int mTransparentCircleColor = Color.WHITE;
    private int mTransparentCircleAlpha = 100;
    private float mTransparentCircleRadius = 55f;
    private boolean mDrawCenterText = true;
    private float mRotationAngle = 270f;
    private boolean mRotationEnabled = true;
    private boolean mUsePercentValues = false;
    private int mEntryLabelColor = Color.WHITE;
    private float mEntryLabelTextSize = 13f;

    public PieChart(Context context) {
        super(context);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PieChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public boolean isDrawHoleEnabled() { return mDrawHole; }
    public void setDrawHoleEnabled(boolean enabled) { mDrawHole = enabled; }
    public void setHoleColor(int color) { mHoleColor = color; }
    /** The hole's radius, in percent of the pie's. */
    public float getHoleRadius() { return mHoleRadius; }
    public void setHoleRadius(float percent) { mHoleRadius = percent; }
    public void setTransparentCircleColor(int color) { mTransparentCircleColor = color; }
    public void setTransparentCircleAlpha(int alpha) { mTransparentCircleAlpha = alpha; }
    /** The see-through ring's outer radius around the hole, in percent of the pie's. */
    public float getTransparentCircleRadius() { return mTransparentCircleRadius; }
    public void setTransparentCircleRadius(float percent) { mTransparentCircleRadius = percent; }
    /** The pie has no centre text to draw; the switch is kept. */
    public void setDrawCenterText(boolean enabled) { mDrawCenterText = enabled; }
    public float getRotationAngle() { return mRotationAngle; }
    public void setRotationAngle(float degrees) { mRotationAngle = degrees; }
    public boolean isRotationEnabled() { return mRotationEnabled; }
    public void setRotationEnabled(boolean enabled) { mRotationEnabled = enabled; }
    /** Writes each slice's percent of the sum instead of its value. */
    public void setUsePercentValues(boolean enabled) { mUsePercentValues = enabled; }
    /** Entries here carry no label text, so these only keep the style. */
    public void setEntryLabelColor(int color) { mEntryLabelColor = color; }
    public void setEntryLabelTextSize(float size) { mEntryLabelTextSize = size; }

    @Override
    protected void drawChart(Canvas canvas) {
        PieDataSet set = mData.getDataSetByIndex(0);
        float sum = mData.getYValueSum();
        if (set == null || sum <= 0f) return;
        float cx = getWidth() / 2f, cy = getHeight() / 2f;
        float r = Math.min(getWidth(), getHeight()) / 2f - 8f * mDensity;
        if (r <= 0f) return;
        RectF oval = new RectF(cx - r, cy - r, cx + r, cy + r);
        float gap = (float) Math.toDegrees(set.getSliceSpace() * mDensity / r);
        float angle = mRotationAngle;
        mPaint.setStyle(Paint.Style.FILL);
        for (int i = 0; i < set.getEntryCount(); i++) {
            float sweep = set.getEntryForIndex(i).getY() / sum * 360f * mPhaseY;
            mPaint.setColor(set.getColor(i));
            if (sweep > gap) canvas.drawArc(oval, angle + gap / 2f, sweep - gap, true, mPaint);
            angle += sweep;
        }
        if (mDrawHole) {
            mPaint.setColor(mTransparentCircleColor);
            mPaint.setAlpha(mTransparentCircleAlpha);
            canvas.drawCircle(cx, cy, r * mTransparentCircleRadius / 100f, mPaint);
            mPaint.setColor(mHoleColor);
            canvas.drawCircle(cx, cy, r * mHoleRadius / 100f, mPaint);
        }
        if (!set.isDrawValuesEnabled()) return;
        mTextPaint.setColor(set.getValueTextColor());
        mTextPaint.setTextSize(set.getValueTextSize() * mDensity);
        mTextPaint.setTypeface(set.getValueTypeface());
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        float at = mDrawHole ? r * (1f + mHoleRadius / 100f) / 2f : r * 0.7f;
        angle = mRotationAngle;
        for (int i = 0; i < set.getEntryCount(); i++) {
            float value = set.getEntryForIndex(i).getY();
            float sweep = value / sum * 360f * mPhaseY;
            double mid = Math.toRadians(angle + sweep / 2f);
            String text = format(set.getValueFormatter(), mUsePercentValues ? value / sum * 100f : value);
            canvas.drawText(text, cx + at * (float) Math.cos(mid), cy + at * (float) Math.sin(mid), mTextPaint);
            angle += sweep;
        }
        mTextPaint.setTextSize(10f * mDensity);
        mTextPaint.setTypeface(null);
    }
}
