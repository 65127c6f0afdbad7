/*
 * Custom view that draws one stroked arc in a fixed colour, with the arc's length following the
 * angle property. Setting angle invalidates the view, so the next onDraw redraws the arc with the
 * new sweep.
 */
package com.fensaro.hearscreenusa.ui.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

/**
 * Draws an arc clockwise from the top, angle degrees long; 360 is a full circle.
 */
class Circle @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {

    var angle: Float = 360f
        set(value) {
            field = value
            invalidate()
        }

    /**
     * Stroke width in pixels is 8 dp times the screen density, so 24 px at density 3.
     */
    private val strokeWidth = 8 * resources.displayMetrics.density
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = this@Circle.strokeWidth
        color = Color.rgb(63, 81, 181)
    }
    private val rect = RectF()

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // The stroke is centred on the arc path, so an inset of half the stroke keeps it from
        // being clipped at the view's edges. A 24 px stroke puts the oval 12 px in.
        val inset = strokeWidth / 2
        rect.set(inset, inset, width - inset, height - inset)
        // Start angle -90 is the top, because 0 points right. A positive sweep runs clockwise, so
        // angle 90 ends at the right-hand side and negative values run anticlockwise.
        canvas.drawArc(rect, -90f, angle, false, paint)
    }
}
