/*
 * Debug view that outlines each detected code with a red four-sided shape and writes the code's
 * value in black text just above its top-left corner.
 */
package com.mineto.digital.msco.util.scanner.provider

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.view.View

import com.mineto.digital.msco.util.scanner.ScannedCodeCorners

internal class Overlay(context: Context) : View(context) {
    private val linePaint = Paint().also {
        it.color = Color.RED
        it.style = Paint.Style.STROKE
        it.strokeWidth = 5F
    }
    private val barcodePaint = Paint().also {
        it.textSize = 50f
        it.color = Color.BLACK
    }

    /**
     * corners and barcodes are parallel lists: entry i of barcodes labels entry i of corners, so
     * barcodes must be at least as long as corners.
     */
    val corners = mutableListOf<ScannedCodeCorners>()
    val barcodes = mutableListOf<String>()

    override fun draw(canvas: Canvas) {
        super.draw(canvas)
        corners.forEachIndexed { idx, corner ->
            with(corner) {
                canvas.drawLine(tl_x, tl_y, tr_x, tr_y, linePaint)
                canvas.drawLine(bl_x, bl_y, br_x, br_y, linePaint)
                canvas.drawLine(tl_x, tl_y, bl_x, bl_y, linePaint)
                canvas.drawLine(tr_x, tr_y, br_x, br_y, linePaint)
                // The text baseline sits one stroke width (5 px) above the top-left corner, so the
                // label clears the outline.
                canvas.drawText(barcodes[idx], tl_x, tl_y - linePaint.strokeWidth, barcodePaint)
            }
        }
    }
}
