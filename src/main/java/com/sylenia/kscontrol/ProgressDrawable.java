/*
 * Draws a segmented progress bar whose filled extent follows the Drawable level, with 0 to 10000
 * mapped across the width. A rounded separator-colored rectangle spans the whole bar, then each of
 * the parts equal slots gets a rounded block in the fill or empty color. A block that straddles
 * the cut-off is drawn empty and then overdrawn with fill up to it. A level change only requests a
 * redraw, and the size is read from the bounds on the first draw.
 */
package com.sylenia.kscontrol;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

public class ProgressDrawable extends Drawable {
    private Paint paint;
    private int parts, fillColor, emptyColor, separatorColor;
    /**
     * Static, so every instance writes the level it is drawing into this one shared field.
     */
    private static int getLevel;
    private ProgressDrawable progressDrawable;
    /**
     * Both stay zero until the first draw copies the bounds; once either is non-zero, later bounds
     * changes are not read.
     */
    private float width = 0, height = 0;
    private int cutOffWidth;

    public ProgressDrawable(int parts, int fillColor, int emptyColor, int separatorColor) {
        this.parts = parts;
        this.fillColor = fillColor;
        this.emptyColor = emptyColor;
        this.separatorColor = separatorColor;
        progressDrawable = this;
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    }

    @Override
    protected boolean onLevelChange(int level) {
        invalidateSelf();
        return true;
    }

    @Override
    public void draw(Canvas canvas) {

        if (width == 0 && height == 0) {
            Rect bounds = getBounds();
            float w = bounds.width();
            float h = bounds.height();
            width = w;
            height = h;
        }
        getLevel = getLevel();
        // Truncated to whole pixels: width 300 with 7 parts gives 42, leaving 6 pixels at the
        // right edge that no segment covers.
        int partW = (int) (width / parts);
        int startX = 0;
        // each part is drawn slightly narrower than its slot to leave a gap
        int partFillW = (int) (partW * 0.95f);
        // Level 5000 on width 300 gives a cut-off of 150; with 5 parts, each slot is 60 wide and
        // each block 57, so blocks 0 and 1 are full, block 2 (120 to 177) is partial and the rest
        // are empty.
        cutOffWidth = (int) ((getLevel * width) / 10000.0f);
        RectF progressBound = new RectF(0, 0, width, height);
        paint.setColor(separatorColor);
        paint.setStrokeWidth(3);
        canvas.drawRoundRect(progressBound, 20, 20, paint);

        for (int i = 0; i < parts; i++) {
            int endX = startX + partFillW;
            RectF rectF = new RectF(startX, 0, endX, height);
            if (endX <= cutOffWidth) {
                paint.setColor(fillColor);
                paint.setStrokeWidth(3);
                canvas.drawRoundRect(rectF, 20, 20, paint);
            } else if (startX < cutOffWidth) {
                RectF emptyRect = new RectF(startX, 0, endX, height);
                paint.setColor(emptyColor);
                paint.setStrokeWidth(3);
                canvas.drawRoundRect(emptyRect, 20, 20, paint);
                RectF fillRect = new RectF(startX, 0, cutOffWidth, height);
                paint.setColor(fillColor);
                paint.setStrokeWidth(3);
                canvas.drawRoundRect(fillRect, 20, 20, paint);
            } else {
                paint.setColor(emptyColor);
                paint.setStrokeWidth(3);
                canvas.drawRoundRect(rectF, 20, 20, paint);
            }
            startX += partW;
        }


    }

    /**
     * The new colors are only used from the next draw call.
     */
    public void setColor(int filledColor, int emptyColor, int boundaryColor) {
        fillColor = filledColor;
        this.emptyColor = emptyColor;
        separatorColor = boundaryColor;

        progressDrawable.getConstantState();
    }


    @Override
    public void setAlpha(int alpha) {

    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {

    }

    @Override
    public int getOpacity() {
        int opacity = PixelFormat.TRANSLUCENT;

        // translucent drawable
        return opacity;
    }


}
