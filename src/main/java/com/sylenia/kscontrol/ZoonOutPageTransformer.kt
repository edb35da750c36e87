package com.sylenia.kscontrol

import android.view.View

import androidx.viewpager2.widget.ViewPager2

import kotlin.math.abs
import kotlin.math.max

private const val MIN_SCALE = 0.85f
private const val MIN_ALPHA = 0.5f

/**
 * Position is the page's offset from centre: 0 is centred, and -1 or 1 is one full page to the
 * left or right.
 */
class ZoomOutPageTransformer : ViewPager2.PageTransformer {
    override fun transformPage(view: View, position: Float) {
        val pageWidth = view.width
        val pageHeight = view.height
        if (position < -1) { // (-Infinity,-1)
// This page is way off-screen to the left.
            view.alpha = 0f
        } else if (position <= 1) { // [-1,1]
// Modify the default slide transition to shrink the page as well
            val scaleFactor = max(MIN_SCALE, 1 - abs(position))
            // At position 0.5, scale is max(0.85, 0.5) = 0.85 and alpha is 0.5. At position 0.1,
            // scale is 0.9 and alpha is about 0.67.
            val vertMargin = pageHeight * (1 - scaleFactor) / 2
            val horzMargin = pageWidth * (1 - scaleFactor) / 2
            // Shrinking leaves a gap toward the centre, so each side shifts by the margin to keep
            // pages close.
            if (position < 0) {
                view.translationX = horzMargin - vertMargin / 2
            } else {
                view.translationX = horzMargin + vertMargin / 2
            }

            // Scale the page down (between MIN_SCALE and 1)
            view.scaleX = scaleFactor
            view.scaleY = scaleFactor

            // Fade the page relative to its size.
            view.alpha = (((scaleFactor
                    - MIN_SCALE) / (1 - MIN_SCALE)) * (1 - MIN_ALPHA)
                    + MIN_ALPHA)
        } else { // (1,+Infinity)
// This page is way off-screen to the right.
            view.alpha = 0f
        }
    }
}
