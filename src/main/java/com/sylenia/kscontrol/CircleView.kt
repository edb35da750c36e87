package com.sylenia.kscontrol

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat

/**
 * The air-quality dot: a filled circle in the colour of the air-quality band that the gauge shows
 * ("green", "blue", "orange" or "red").
 */
class CircleView(context: Context, attrs: AttributeSet?) : View(context, attrs) {
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    fun setCircleColor(color: String) {
        val colorRes = when (color) {
            "green" -> DarkGreenCategory.colorRes
            "blue" -> DarkBlueCategory.colorRes
            "orange" -> DarkOrange.colorRes
            else -> DarkRed.colorRes
        }
        paint.color = ContextCompat.getColor(context, colorRes)
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        canvas.drawCircle(width / 2f, height / 2f, minOf(width, height) / 2f, paint)
    }
}
