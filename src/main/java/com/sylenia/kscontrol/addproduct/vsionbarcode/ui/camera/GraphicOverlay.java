package com.sylenia.kscontrol.addproduct.vsionbarcode.ui.camera;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

/**
 * The view drawn over the camera preview. The camera is not rebuilt here, so the preview and the
 * view share one coordinate space and a graphic's coordinates are used as they are.
 */
public class GraphicOverlay extends View {

    public GraphicOverlay(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * One item drawn on the overlay, such as a detected barcode's box.
     */
    public static abstract class Graphic {
        private final GraphicOverlay mOverlay;

        public Graphic(GraphicOverlay overlay) {
            mOverlay = overlay;
        }

        public abstract void draw(Canvas canvas);

        public float translateX(float x) {
            return x;
        }

        public float translateY(float y) {
            return y;
        }

        public void postInvalidate() {
            mOverlay.postInvalidate();
        }
    }
}
