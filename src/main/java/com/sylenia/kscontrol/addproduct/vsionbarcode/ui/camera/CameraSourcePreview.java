package com.sylenia.kscontrol.addproduct.vsionbarcode.ui.camera;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The container of the camera preview in the scanner layout. The camera device is not rebuilt,
 * so it shows only its child views.
 */
public class CameraSourcePreview extends FrameLayout {

    public CameraSourcePreview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
