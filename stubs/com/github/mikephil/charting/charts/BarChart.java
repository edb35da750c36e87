// Stand-in for MPAndroidChart (not served here): see README.md.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

/** Each entry a bar up from zero; a stacked entry's parts one on another, in their colours. */
public class BarChart extends BarLineChartBase<BarData> {
    private boolean mDrawBarShadow = false;
    private boolean mDrawValueAboveBar = true;

    public BarChart(Context context) {
        super(context);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BarChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** Draws a grey column behind each bar, the full height of the chart. */
    public void setDrawBarShadow(boolean enabled) {
        mDrawBarShadow = enabled;
    }

    /** Writes the values above the bars, or else just inside their tops. */
    public void setDrawValueAboveBar(boolean enabled) {
        mDrawValueAboveBar = enabled;
    }

    @Override
    protected float xSpace() {
        return mData.getBarWidth() / 2f;
    }

    @Override
    protected void drawData(Canvas canvas) {
        float half = mData.getBarWidth() / 2f;
        mPaint.setStyle(Paint.Style.FILL);
        for (IBarDataSet set : mData.getDataSets()) {
            for (int i = 0; i < set.getEntryCount(); i++) {
                BarEntry e = set.getEntryForIndex(i);
                float left = toX(e.getX() - half), right = toX(e.getX() + half);
                if (mDrawBarShadow) {
                    mPaint.setColor(Color.rgb(230, 230, 230));
                    canvas.drawRect(left, mContent.top, right, mContent.bottom, mPaint);
                }
                float[] stack = e.getYVals();
                if (stack == null) {
                    mPaint.setColor(set.getColor(i));
                    canvas.drawRect(left, toY(Math.max(e.getY(), 0f)), right, toY(Math.min(e.getY(), 0f)), mPaint);
                } else {
                    // All parts of a stack pile up from one running base, negative parts too.
                    // MPAndroidChart instead stacks positive parts up from zero and negative parts
                    // down from zero.
                    float base = 0f;
                    for (int k = 0; k < stack.length; k++) {
                        mPaint.setColor(set.getColor(k));
                        canvas.drawRect(left, toY(base + stack[k]), right, toY(base), mPaint);
                        base += stack[k];
                    }
                }
                if (set.isDrawValuesEnabled()) {
                    float top = toY(e.getY());
                    float offset = 4f * mDensity;
                    // A negative bar's value is placed the same way, from its lower end.
                    // MPAndroidChart mirrors the offset for negative values, so the value sits
                    // past the bar's end.
                    drawValue(canvas, set, e.getY(), (left + right) / 2f,
                            mDrawValueAboveBar ? top - offset : top + set.getValueTextSize() * mDensity + offset);
                }
            }
        }
    }
}
