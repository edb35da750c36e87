/*
 * Overlay graphic that draws the box of the latest detected barcode and posts its raw value at
 * most once per instance on the event bus. updateItem stores the barcode and requests a redraw;
 * draw maps the box into view coordinates with translateX and translateY, then checks the value
 * against BarcodeCaptureActivity's expecting and expectedOnly settings. A value with a comma, a
 * hyphen or a '.' as its fourth byte is posted as ModelSerial, and one with a colon but no "//" as
 * SmartCode, each 200 ms later.
 */
package com.sylenia.kscontrol.addproduct.vsionbarcode;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;

import com.google.android.gms.vision.barcode.Barcode;
import com.sylenia.kscontrol.addproduct.vsionbarcode.ui.camera.GraphicOverlay;
import com.sylenia.kscontrol.eventbus.EBus;

import timber.log.Timber;

public class BarcodeGraphic extends GraphicOverlay.Graphic {

    /**
     * Set true before the first post, so later redraws of this graphic send nothing more.
     */
    boolean qrDetected = false;
    private int mId;

    private Paint mRectPaint;
    private Paint mTextPaint;
    /**
     * draw reads it once into a local, so the value cannot change between the null check and its
     * use.
     */
    private volatile Barcode mBarcode;

    BarcodeGraphic(GraphicOverlay overlay) {
        super(overlay);

        // Each new graphic takes the next of the three colors through the shared static index; the
        // first one gets CYAN, since the index starts at 0 and is incremented before use.
        mCurrentColorIndex = (mCurrentColorIndex + 1) % COLOR_CHOICES.length;
        final int selectedColor = COLOR_CHOICES[mCurrentColorIndex];

        mRectPaint = new Paint();
        mRectPaint.setColor(selectedColor);
        mRectPaint.setStyle(Paint.Style.STROKE);
        mRectPaint.setStrokeWidth(4.0f);

        mTextPaint = new Paint();
        mTextPaint.setColor(selectedColor);
        mTextPaint.setTextSize(36.0f);
    }

    public int getId() {
        return mId;
    }

    public void setId(int id) {
        this.mId = id;
    }

    public Barcode getBarcode() {
        return mBarcode;
    }

    void updateItem(Barcode item) {
        mBarcode = item;
        postInvalidate();
    }

    @Override
    public void draw(Canvas canvas) {
        Barcode barcode = mBarcode;
        if (barcode == null) {
            return;
        }

        RectF rect = new RectF(barcode.getBoundingBox());
        rect.left = translateX(rect.left);
        rect.top = translateY(rect.top);
        rect.right = translateX(rect.right);
        rect.bottom = translateY(rect.bottom);
        canvas.drawRect(rect, mRectPaint);
        Timber.i("Scan QR" + barcode.rawValue);
        // Only values longer than 13 characters are classified, which also keeps the byte read at
        // index 3 in range.
        if (!qrDetected && barcode.rawValue.length() > 13) {
                if (barcode.rawValue.contains(",") || barcode.rawValue.contains("-")  || barcode.rawValue.getBytes()[3] == 0x2E ) {
                    // With expectedOnly set, a model/serial label is only sent if "model" or "serial" is expected.
                    if ((BarcodeCaptureActivity.expecting != null && (BarcodeCaptureActivity.expecting.contains("model") || BarcodeCaptureActivity.expecting.contains("serial"))) || !BarcodeCaptureActivity.expectedOnly) {
                        qrDetected = true;
                        Timber.i("Sending Serial " + barcode.rawValue);
                        // The post is delayed 200 ms through a Handler on the drawing thread's
                        // looper; qrDetected is already true, so no second post is queued.
                        new Handler().postDelayed(() -> EBus.post(new ModelSerial(barcode.rawValue, true)) , 200);
                    }
                } else if (barcode.rawValue.contains(":") && !barcode.rawValue.contains("//")) {
                    if (!BarcodeCaptureActivity.expectedOnly || (BarcodeCaptureActivity.expecting != null && BarcodeCaptureActivity.expecting.contains("smart"))) {
                        qrDetected = true;
                        Timber.i("Sending Smart " + barcode.rawValue);
                        new Handler().postDelayed(() ->  EBus.post(new SmartCode(barcode.rawValue, true)), 200);
                    }
                }
            }
    }

    /**
     * Shared by all instances, so colors rotate across graphics rather than within one.
     */
    private static final int[] COLOR_CHOICES = {Color.BLUE, Color.CYAN, Color.GREEN};
    private static int mCurrentColorIndex = 0;
}
