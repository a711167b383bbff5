/*
 * Draws a quadrilateral around a detected code, outlined and partly filled in one color, from four
 * corner points held in a mutable corners object. setCorners either replaces that object and
 * redraws at once, or has an additive animator move each of the eight coordinates from its current
 * value to the new one. The animator writes into the same object that onDraw reads, and each frame
 * triggers a redraw. Until setCorners is first called, the shape uses a corners object built with
 * no arguments.
 */
package com.mineto.digital.msco.util.scanner

import com.mineto.digital.msco.core.R

import at.wirecube.additiveanimations.helper.FloatProperty
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import at.wirecube.additiveanimations.additive_animator.AdditiveObjectAnimator

class BarcodeFinderView
@JvmOverloads
constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : View(context, attrs, defStyle) {

    // Outlines the shape; mFillPaint below shades its inside in the same color.
    private val mStrokePaint: Paint = Paint()
    private val mFillPaint: Paint = Paint()

    private var corners: ScannedCodeCorners = ScannedCodeCorners()

    init {
        // This holds a color resource id, not a color, so both paints resolve it through
        // ContextCompat.
        val borderColor: Int = R.color.sc_barcode_overlay
        mStrokePaint.color = ContextCompat.getColor(context, borderColor)
        mStrokePaint.style = Paint.Style.STROKE
        // The stroke width comes from a dimension resource and is already converted to pixels.
        mStrokePaint.strokeWidth = resources.getDimension(R.dimen.sc_barcode_border_width)
        mFillPaint.color = ContextCompat.getColor(context, borderColor)
        mFillPaint.style = Paint.Style.FILL
        // 153 of 255 makes the fill about 60 % opaque, while the stroke keeps the color's own
        // alpha.
        mFillPaint.alpha = 153
    }

    override fun onDraw(canvas: Canvas) {
        // The corners are visited in the order top-left, bottom-left, bottom-right, top-right, so
        // consecutive points are neighbours and the closed path runs around the outline instead of
        // crossing itself.
        val finder = Path().apply {
            moveTo(corners.tl_x, corners.tl_y)
            lineTo(corners.bl_x, corners.bl_y)
            lineTo(corners.br_x, corners.br_y)
            lineTo(corners.tr_x, corners.tr_y)
            close()
        }
        // A stroke is centred on the path, so the fill drawn next covers the inner half of the
        // border.
        canvas.drawPath(finder, mStrokePaint)
        canvas.drawPath(finder, mFillPaint)
    }

    // With animated set to true, the passed object is only read for target values and the view
    // keeps its own corners object.
    fun setCorners(corners: ScannedCodeCorners, animated: Boolean) {
        if (animated) {
            // Each of the eight coordinates is registered under its own name, with a getter and
            // setter on this view's corners object, animated from its current values to the
            // passed ones.
            AdditiveObjectAnimator.animate(this)
                .property(corners.tl_x, FloatProperty.create("tl_x",
                    { view: BarcodeFinderView -> view.corners.tl_x },
                    { view: BarcodeFinderView, value: Float -> view.corners.tl_x = value }))
                .property(corners.tl_y, FloatProperty.create("tl_y",
                    { view: BarcodeFinderView -> view.corners.tl_y },
                    { view: BarcodeFinderView, value: Float -> view.corners.tl_y = value }))
                .property(corners.tr_x, FloatProperty.create("tr_x",
                    { view: BarcodeFinderView -> view.corners.tr_x },
                    { view: BarcodeFinderView, value: Float -> view.corners.tr_x = value }))
                .property(corners.tr_y, FloatProperty.create("tr_y",
                    { view: BarcodeFinderView -> view.corners.tr_y },
                    { view: BarcodeFinderView, value: Float -> view.corners.tr_y = value }))
                .property(corners.br_x, FloatProperty.create("br_x",
                    { view: BarcodeFinderView -> view.corners.br_x },
                    { view: BarcodeFinderView, value: Float -> view.corners.br_x = value }))
                .property(corners.br_y, FloatProperty.create("br_y",
                    { view: BarcodeFinderView -> view.corners.br_y },
                    { view: BarcodeFinderView, value: Float -> view.corners.br_y = value }))
                .property(corners.bl_x, FloatProperty.create("bl_x",
                    { view: BarcodeFinderView -> view.corners.bl_x },
                    { view: BarcodeFinderView, value: Float -> view.corners.bl_x = value }))
                .property(corners.bl_y, FloatProperty.create("bl_y",
                    { view: BarcodeFinderView -> view.corners.bl_y },
                    { view: BarcodeFinderView, value: Float -> view.corners.bl_y = value }))
                .addUpdateListener {
                    // Each animation frame has just written new coordinates, so the view must
                    // redraw for onDraw to pick them up.
                    invalidate()
                }
                .start()
        } else {
            // The passed object becomes this view's state. Later animations write into it in
            // place, so callers should not reuse it.
            this.corners = corners
            // Without this call the new corners would only show on the next redraw.
            invalidate()
        }
    }
}
