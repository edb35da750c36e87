/*
 * Turns ViewPager2 pages about their shared edge, 90 degrees per page of offset, so position -0.5
 * gives -45.
 */
package com.sylenia.kscontrol

import android.view.View
import androidx.viewpager2.widget.ViewPager2

class CubeOutPageTransformer : ViewPager2.PageTransformer {
    override fun transformPage(view: View, position: Float) {
        view.pivotX = if (position < 0f) view.width.toFloat() else 0f
        view.pivotY = view.height * 0.5f
        view.rotationY = 90f * position
    }
}
