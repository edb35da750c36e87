package com.sylenia.kscontrol

import android.graphics.Canvas
import android.graphics.Paint
import android.text.Layout
import android.text.Spanned
import android.text.style.LeadingMarginSpan

/**
 * A round bullet of the given radius in pixels before each paragraph, then gapWidth pixels of
 * space before the text.
 */
class BulletSpanWithRadius(private val gapWidth: Int, private val radius: Int) : LeadingMarginSpan {

    override fun getLeadingMargin(first: Boolean): Int = 2 * radius + gapWidth

    override fun drawLeadingMargin(
        c: Canvas, p: Paint, x: Int, dir: Int, top: Int, baseline: Int, bottom: Int,
        text: CharSequence, start: Int, end: Int, first: Boolean, layout: Layout?
    ) {
        // Only the first line of the paragraph gets the bullet.
        if ((text as Spanned).getSpanStart(this) == start) {
            val style = p.style
            p.style = Paint.Style.FILL
            c.drawCircle(x + dir * radius.toFloat(), (top + bottom) / 2f, radius.toFloat(), p)
            p.style = style
        }
    }
}
