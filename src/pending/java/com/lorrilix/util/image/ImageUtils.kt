/*
 * Bitmap and drawable helpers: one recolors a bitmap with a vertical gradient while keeping its
 * transparency, and the other builds a solid-colored circle drawable.
 */
package com.lorrilix.util.image

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Shader
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.OvalShape
import androidx.annotation.ColorInt

class ImageUtils {
    companion object{
        @JvmStatic
        fun addGradientFromTopToBottom(originalBitmap: Bitmap, topColor: Int, bottomColor: Int): Bitmap {
            val originalWidth = originalBitmap.width
            val originalHeight = originalBitmap.height
            // The result is a new ARGB_8888 bitmap of the same size; originalBitmap is only read.
            val result = Bitmap.createBitmap(originalWidth, originalHeight, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(result)
            canvas.drawBitmap(originalBitmap, 0f, 0f, null)
            val paint = Paint().apply {
                shader = LinearGradient(0f, 0f, 0f, originalHeight.toFloat(), topColor, bottomColor, Shader.TileMode.CLAMP)
                // SRC_IN keeps the gradient only where the copied pixels are opaque, scaled by
                // their alpha, so shapes take the gradient colors and transparent areas stay
                // clear.
                xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
            }
            canvas.drawRect(0F, 0F, originalWidth.toFloat(), originalHeight.toFloat(), paint)
            return result
        }

        @JvmStatic
        fun createCircleDrawable(diameter: Int, @ColorInt color: Int): ShapeDrawable {
            return ShapeDrawable(OvalShape()).apply {
                // Equal intrinsic width and height make the oval a circle when drawn at its
                // intrinsic size.
                this.intrinsicHeight = diameter
                this.intrinsicWidth = diameter
                paint.color = color
            }
        }
    }


}
