package com.sylenia.kscontrol.addproduct.vsionbarcode.ui.camera;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * The view drawn over the camera preview. The camera is not rebuilt here, so the preview and the
 * view share one coordinate space and a graphic's coordinates are used as they are.
 */
public class GraphicOverlay extends View {

    private final List<Graphic> mGraphics = new ArrayList<>();

    public GraphicOverlay(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void add(Graphic graphic) {
        mGraphics.add(graphic);
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (Graphic graphic : new ArrayList<>(mGraphics)) {
            graphic.draw(canvas);
        }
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
