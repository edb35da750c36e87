// Stand-in for MPAndroidChart (not served here): see README.md.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

/** Each data set a line through its entries, straight or smoothed, filled below if it has a fill. */
public class LineChart extends BarLineChartBase<LineData> {
    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LineChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void drawData(Canvas canvas) {
        for (ILineDataSet set : mData.getDataSets()) {
            int n = set.getEntryCount();
            if (n == 0) continue;
            float[] xs = new float[n], ys = new float[n];
            for (int i = 0; i < n; i++) {
                xs[i] = toX(set.getEntryForIndex(i).getX());
                ys[i] = toY(set.getEntryForIndex(i).getY());
            }
            Path path = new Path();
            path.moveTo(xs[0], ys[0]);
            // k is half the data set's cubic intensity. MPAndroidChart uses the intensity itself
            // and does not clamp its control points, so its curves are rounder and can overshoot a
            // point.
            float k = set.getCubicIntensity() / 2f;
            for (int i = 1; i < n; i++) {
                // Every other mode gets straight segments here, unlike MPAndroidChart, whose
                // stepped and horizontal-bezier modes draw steps and curves.
                if (set.getMode() == LineDataSet.Mode.CUBIC_BEZIER) {
                    // Control points follow the slope through each end's neighbours, kept within
                    // the segment's box so that the curve never overshoots a point.
                    int before = Math.max(i - 2, 0), after = Math.min(i + 1, n - 1);
                    path.cubicTo(xs[i - 1] + (xs[i] - xs[before]) * k, within(ys[i - 1] + (ys[i] - ys[before]) * k, ys[i - 1], ys[i]),
                            xs[i] - (xs[after] - xs[i - 1]) * k, within(ys[i] - (ys[after] - ys[i - 1]) * k, ys[i - 1], ys[i]),
                            xs[i], ys[i]);
                } else {
                    path.lineTo(xs[i], ys[i]);
                }
            }
            Drawable fill = set.getFillDrawable();
            if (fill != null) {
                Path area = new Path(path);
                area.lineTo(xs[n - 1], mContent.bottom);
                area.lineTo(xs[0], mContent.bottom);
                area.close();
                canvas.save();
                canvas.clipPath(area);
                fill.setBounds((int) mContent.left, (int) mContent.top, (int) mContent.right, (int) mContent.bottom);
                fill.draw(canvas);
                canvas.restore();
            }
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setStrokeWidth(set.getLineWidth() * mDensity);
            mPaint.setColor(set.getColor(0));
            canvas.drawPath(path, mPaint);
            mPaint.setStyle(Paint.Style.FILL);
            for (int i = 0; i < n; i++) {
                Entry e = set.getEntryForIndex(i);
                if (set.isDrawCirclesEnabled()) {
                    mPaint.setColor(set.getColor(i));
                    canvas.drawCircle(xs[i], ys[i], 4f * mDensity, mPaint);
                }
                if (set.isDrawValuesEnabled()) drawValue(canvas, set, e.getY(), xs[i], ys[i] - 6f * mDensity);
            }
        }
    }

    private static float within(float v, float a, float b) {
        return Math.max(Math.min(a, b), Math.min(Math.max(a, b), v));
    }
}
