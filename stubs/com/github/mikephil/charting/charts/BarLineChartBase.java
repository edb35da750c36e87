// Stand-in for MPAndroidChart (not served here): see README.md.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;

/** A chart on x and y axes: the axes' labels and grid, then the data in the rectangle between. */
public abstract class BarLineChartBase<T extends ChartData<? extends IDataSet<?>>> extends Chart<T> {
    protected final YAxis mAxisLeft = new YAxis();
    protected final YAxis mAxisRight = new YAxis();
    /** Where the data are drawn. */
    protected final RectF mContent = new RectF();
    private boolean mDrawGridBackground = false;

    public BarLineChartBase(Context context) {
        super(context);
    }

    public BarLineChartBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BarLineChartBase(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    public void setDrawGridBackground(boolean enabled) {
        mDrawGridBackground = enabled;
    }

    /**
     * Scrolls so that x is at the left edge. The chart never zooms, so the whole x range is
     * always in view and there is nothing to scroll: it only redraws.
     */
    public void moveViewToX(float x) {
        invalidate();
    }

    /** Half the room an entry takes on the x axis (a bar's half width), kept free at each end. */
    protected float xSpace() {
        return 0f;
    }

    @Override
    protected void calcMinMax() {
        // Both y axes get one range from all data sets, whichever axis a set depends on. That
        // range always reaches down to zero and gets room only on top: 10% of the span, or 1 if
        // the span is zero, so y from 2 to 8 gives 0 to 8.8. MPAndroidChart instead ranges each
        // axis from its own sets and pads both ends by its space percentages, starting from the
        // data's own minimum.
        mXAxis.calculate(mData.getXMin() - xSpace(), mData.getXMax() + xSpace());
        float span = mData.getYMax() - Math.min(0f, mData.getYMin());
        float yMin = Math.min(0f, mData.getYMin());
        float yMax = mData.getYMax() + (span == 0f ? 1f : span * 0.1f);
        mAxisLeft.calculate(yMin, yMax);
        mAxisRight.calculate(yMin, yMax);
    }

    protected float toX(float x) {
        return mContent.left + (x - mXAxis.mAxisMinimum) / (mXAxis.mAxisMaximum - mXAxis.mAxisMinimum) * mContent.width();
    }

    protected float toY(float y) {
        return mContent.bottom - (y * mPhaseY - mAxisLeft.mAxisMinimum)
                / (mAxisLeft.mAxisMaximum - mAxisLeft.mAxisMinimum) * mContent.height();
    }

    /**
     * No description text is drawn here, whereas MPAndroidChart draws the description at the
     * bottom right by default.
     */
    @Override
    protected void drawChart(Canvas canvas) {
        float pad = 8f * mDensity;
        float line = mTextPaint.getTextSize() + 4f * mDensity;
        boolean legend = mLegend.isEnabled() && hasLabels();
        boolean xTop = mXAxis.getPosition() == XAxis.XAxisPosition.TOP;
        mContent.set(pad + (mAxisLeft.isEnabled() ? widest(mAxisLeft) + 4f * mDensity : 0f),
                pad + (mXAxis.isEnabled() && xTop ? line : 0f),
                getWidth() - pad - (mAxisRight.isEnabled() ? widest(mAxisRight) + 4f * mDensity : 0f),
                getHeight() - pad - (mXAxis.isEnabled() && !xTop ? line : 0f) - (legend ? line : 0f));
        if (mContent.width() <= 0f || mContent.height() <= 0f) return;
        if (mDrawGridBackground) {
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(Color.rgb(240, 240, 240));
            canvas.drawRect(mContent, mPaint);
        }
        drawYAxis(canvas, mAxisLeft, true);
        drawYAxis(canvas, mAxisRight, false);
        if (mXAxis.isEnabled()) {
            mTextPaint.setColor(mXAxis.getTextColor());
            mTextPaint.setTextAlign(Paint.Align.CENTER);
            float y = xTop ? mContent.top - 4f * mDensity : mContent.bottom + line - 4f * mDensity;
            for (float v : mXAxis.labelValues()) {
                float x = toX(v);
                if (mXAxis.isDrawGridLinesEnabled()) gridLine(canvas, mXAxis, x, mContent.top, x, mContent.bottom);
                canvas.drawText(mXAxis.labelFor(v), x, y, mTextPaint);
            }
        }
        drawData(canvas);
        if (legend) drawLegend(canvas, getHeight() - pad);
    }

    /**
     * Only labels and grid lines are drawn here, with no axis line, whereas MPAndroidChart draws
     * each enabled axis's line by default.
     */
    private void drawYAxis(Canvas canvas, YAxis axis, boolean left) {
        if (!axis.isEnabled()) return;
        mTextPaint.setColor(axis.getTextColor());
        mTextPaint.setTextAlign(left ? Paint.Align.RIGHT : Paint.Align.LEFT);
        float x = left ? mContent.left - 4f * mDensity : mContent.right + 4f * mDensity;
        for (float v : axis.labelValues()) {
            float y = mContent.bottom - (v - axis.mAxisMinimum) / (axis.mAxisMaximum - axis.mAxisMinimum) * mContent.height();
            if (axis.isDrawGridLinesEnabled()) gridLine(canvas, axis, mContent.left, y, mContent.right, y);
            canvas.drawText(axis.labelFor(v), x, y + mTextPaint.getTextSize() / 3f, mTextPaint);
        }
    }

    private void gridLine(Canvas canvas, AxisBase axis, float x1, float y1, float x2, float y2) {
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(mDensity);
        mPaint.setColor(Color.LTGRAY);
        mPaint.setPathEffect(axis.getGridDashPathEffect());
        canvas.drawLine(x1, y1, x2, y2, mPaint);
        mPaint.setPathEffect(null);
    }

    private float widest(YAxis axis) {
        float widest = 0f;
        for (float v : axis.labelValues()) widest = Math.max(widest, mTextPaint.measureText(axis.labelFor(v)));
        return widest;
    }

    private boolean hasLabels() {
        for (int i = 0; i < mData.getDataSetCount(); i++) {
            String label = mData.getDataSetByIndex(i).getLabel();
            if (label != null && !label.isEmpty()) return true;
        }
        return false;
    }

    /** A colour square and the label of each data set that has a label, in a row. */
    private void drawLegend(Canvas canvas, float baseline) {
        float size = mTextPaint.getTextSize();
        float x = mContent.left;
        mTextPaint.setColor(mLegend.getTextColor());
        mTextPaint.setTextAlign(Paint.Align.LEFT);
        mPaint.setStyle(Paint.Style.FILL);
        for (int i = 0; i < mData.getDataSetCount(); i++) {
            IDataSet<?> set = mData.getDataSetByIndex(i);
            if (set.getLabel() == null || set.getLabel().isEmpty()) continue;
            mPaint.setColor(set.getColor(0));
            canvas.drawRect(x, baseline - size, x + size, baseline, mPaint);
            x += size * 1.5f;
            canvas.drawText(set.getLabel(), x, baseline, mTextPaint);
            x += mTextPaint.measureText(set.getLabel()) + size;
        }
    }

    /** Writes a value of a data set centred at x, with its baseline at y. */
    protected void drawValue(Canvas canvas, IDataSet<?> set, float value, float x, float y) {
        mTextPaint.setColor(set.getValueTextColor());
        mTextPaint.setTextSize(set.getValueTextSize() * mDensity);
        mTextPaint.setTypeface(set.getValueTypeface());
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText(format(set.getValueFormatter(), value), x, y, mTextPaint);
        mTextPaint.setTextSize(10f * mDensity);
        mTextPaint.setTypeface(null);
    }

    protected abstract void drawData(Canvas canvas);
}
