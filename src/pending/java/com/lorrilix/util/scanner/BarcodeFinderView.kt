/*
 * Draws a translucent filled quadrilateral with an outline over the four corners of a scanned
 * code. The only drawing state is the corners object that onDraw reads. setCorners either swaps in
 * a new object and redraws, or animates the eight coordinate fields of the current object toward
 * new values. Both paints are set up once in init with the same color.
 */
package com.lorrilix.util.scanner

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import at.wirecube.additiveanimations.additive_animator.AdditiveAnimator
import c4.FloatProperties.of
import h4.ColorRes
import h4.DimenRes

/**
 * Applied as a Paint alpha, which uses a 0 to 255 scale.
 */
private const val ALPHA = 153f

class BarcodeFinderView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : View(context, attrs, defStyleAttr) {
    /**
     * Until setCorners is called, onDraw draws whatever a default ScannedCodeCorners holds.
     */
    private var corners = ScannedCodeCorners()

    private val mStrokePaint = Paint()
    private val mFillPaint = Paint()

    init {
        mStrokePaint.color = ContextCompat.getColor(context, ColorRes.c)
        mStrokePaint.style = Paint.Style.STROKE
        mStrokePaint.strokeWidth = resources.getDimension(DimenRes.a)

        mFillPaint.color = ContextCompat.getColor(context, ColorRes.c)
        mFillPaint.style = Paint.Style.FILL
        // Alpha must be set after color, because Paint.setColor also overwrites alpha with the
        // color's own alpha channel.
        mFillPaint.alpha = ALPHA.toInt()
    }

    public override fun onDraw(canvas: Canvas) {
        // A new Path is built on every draw from the current field values, so changes made in
        // place by the animator appear on the next redraw.
        val path = Path()
        // The corners are visited in ring order (top-left, bottom-left, bottom-right, top-right),
        // and close() adds the edge back to top-left.
        path.moveTo(corners.tl_x, corners.tl_y)
        path.lineTo(corners.bl_x, corners.bl_y)
        path.lineTo(corners.br_x, corners.br_y)
        path.lineTo(corners.tr_x, corners.tr_y)
        path.close()
        canvas.drawPath(path, mStrokePaint)
        // The fill is drawn after the stroke with the same translucent color, so it overlaps the
        // inner half of the outline.
        canvas.drawPath(path, mFillPaint)
    }

    /**
     * With animated true, the passed object only supplies target values and is never stored.
     */
    fun setCorners(corners: ScannedCodeCorners, animated: Boolean) {
        if (animated) {
            // Each getter and setter pair reads and writes a field on the view's current corners
            // object, animated from its current values to the passed ones. The view is redrawn
            // only once, at the end of the animation.
            AdditiveAnimator.animate(this)
                .property(corners.tl_x, of("tl_x", { it.corners.tl_x }, { target, value -> target.corners.tl_x = value }))
                .property(corners.tl_y, of("tl_y", { it.corners.tl_y }, { target, value -> target.corners.tl_y = value }))
                .property(corners.tr_x, of("tr_x", { it.corners.tr_x }, { target, value -> target.corners.tr_x = value }))
                .property(corners.tr_y, of("tr_y", { it.corners.tr_y }, { target, value -> target.corners.tr_y = value }))
                .property(corners.br_x, of("br_x", { it.corners.br_x }, { target, value -> target.corners.br_x = value }))
                .property(corners.br_y, of("br_y", { it.corners.br_y }, { target, value -> target.corners.br_y = value }))
                .property(corners.bl_x, of("bl_x", { it.corners.bl_x }, { target, value -> target.corners.bl_x = value }))
                .property(corners.bl_y, of("bl_y", { it.corners.bl_y }, { target, value -> target.corners.bl_y = value }))
                .withEndAction { invalidate() }
                .start()
        } else {
            // The view now shares the caller's object, so a later animated call writes its values
            // into that same instance.
            this.corners = corners
            invalidate()
        }
    }
}
