/*
 * Dims the whole view with translucent black and clears a rounded rectangle out of the dim,
 * leaving a see-through hole. setRectAndRadius stores the hole and corner radius and schedules a
 * redraw from any thread; while no rectangle is set, nothing is drawn at all.
 */
package com.mineto.digital.msco.core.support.ui.tooltip

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.view.View

internal class TransparentCutOutView(context: Context) : View(context) {

    private val paint: Paint
    private var rectF: RectF? = null
    private var radius: Int = 0

    init {
        // A software layer makes the CLEAR transfer mode below erase pixels to transparency
        // instead of painting them black.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null)

        paint = Paint(Paint.ANTI_ALIAS_FLAG)
        paint.color = resources.getColor(android.R.color.black)
        // An alpha of 100 out of 255 gives a partial dim.
        paint.alpha = 100
        paint.style = Paint.Style.FILL
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        if (rectF != null) {
            canvas.drawPaint(paint)
            paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
            canvas.drawRoundRect(rectF!!, radius.toFloat(), radius.toFloat(), paint)
            // restore normal drawing so the dimmed background is painted again on the next draw
            paint.xfermode = null
        }
    }

    fun setRectAndRadius(rectF: RectF?, radius: Int) {
        this.rectF = rectF
        this.radius = radius
        postInvalidate()
    }
}
