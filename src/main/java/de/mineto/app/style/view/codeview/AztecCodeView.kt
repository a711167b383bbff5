/*
 * Draws an Aztec code for the current string as a 35 by 35 grid of black and white squares. Every
 * onDraw encodes the string again with a hint for four layers. Assigning code invalidates the
 * view, which triggers the next draw.
 */
package de.mineto.app.style.view.codeview

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.MultiFormatWriter
import kotlin.properties.Delegates

class AztecCodeView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attributeSet, defStyleAttr) {

    private val writer: MultiFormatWriter by lazy {
        MultiFormatWriter()
    }

    private val blackPixel: Paint by lazy {
        Paint().apply {
            color = BLACK_COLOR
        }
    }

    private val whitePixel: Paint by lazy {
        Paint().apply {
            color = WHITE_COLOR
        }
    }

    /**
     * Invalidates on every assignment, even when the new value equals the old one.
     */
    var code: String by Delegates.observable("") { _, _, _ ->
        invalidate()
    }

    /**
     * Tile size and centring offset both come from width only, so height is ignored. For example,
     * a width of 360 gives size 10 and space 5. Column 2, row 3 then spans 25 to 35 horizontally
     * and 35 to 45 vertically.
     */
    private fun getRect(column: Int, row: Int): Rect {
        val size = width / NUMBER_OF_TILES
        val space = (width % NUMBER_OF_TILES) / 2
        val left = (column * size) + space
        val top = (row * size) + space

        return Rect(
            left,
            top,
            left + size,
            top + size
        )
    }

    override fun onDraw(canvas: Canvas) {
        val result = writer.encode(code, BarcodeFormat.AZTEC, NUMBER_OF_TILES, NUMBER_OF_TILES, HINTS)

        // One pass over all 1225 tiles; value 37 gives column 1, row 2.
        for (value in 0 until NUMBER_OF_TILES * NUMBER_OF_TILES) {
            val column = value / NUMBER_OF_TILES
            val row = value % NUMBER_OF_TILES

            canvas.drawRect(
                getRect(column, row),
                if (result.get(column, row)) blackPixel else whitePixel
            )
        }
    }

    companion object {
        private const val WHITE_COLOR = Color.WHITE
        private const val BLACK_COLOR = Color.BLACK
        private const val LAYER_COUNT = 4
        private const val NUMBER_OF_TILES = 35

        private val HINTS = mapOf(EncodeHintType.AZTEC_LAYERS to LAYER_COUNT)
    }
}
