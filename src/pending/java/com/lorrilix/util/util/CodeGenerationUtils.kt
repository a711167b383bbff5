/*
 * Encodes a string into a barcode of the given format with ZXing and turns the bit matrix into a
 * bitmap with black set bits and transparent unset bits. The result is then passed through
 * ImageUtils.addGradientFromTopToBottom with two colours read from resources. WriterException from
 * the encoder reaches the caller.
 */
package com.lorrilix.util.util

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import androidx.core.content.ContextCompat
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.MultiFormatWriter
import com.google.zxing.WriterException
import com.lorrilix.util.R
import com.lorrilix.util.image.ImageUtils

class CodeGenerationUtils {
    companion object {
        @JvmOverloads
        @JvmStatic
        @Throws(WriterException::class)
        fun createBarcodeBitmap(context: Context, data: String, barcodeFormat: BarcodeFormat, useUrlEncoding: Boolean = false, width: Int, height: Int): Bitmap {
            // With URL encoding on, reserved characters such as spaces are percent-escaped before
            // encoding.
            val encodedData = if (useUrlEncoding) Uri.encode(data) else data
            val codeWriter = MultiFormatWriter()
            // A margin of zero asks the writer to add no quiet zone around the code.
            val hintsMap: Map<EncodeHintType, Int> = mapOf(EncodeHintType.MARGIN to 0)
            val bitMatrix = codeWriter.encode(encodedData, barcodeFormat, width, height, hintsMap)
            // The matrix may differ from the requested size
            val width = bitMatrix.width
            val height = bitMatrix.height
            val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
            val pixels = IntArray(width * height)
            for (y in 0 until height) {
                // Pixels are row-major: in a matrix 3 wide, the cell at x 1, y 2 goes to index 2 *
                // 3 + 1 = 7.
                val offset = y * width
                for (x in 0 until width) {
                    pixels[offset + x] = if (bitMatrix.get(x, y)) Color.BLACK else Color.TRANSPARENT
                }
            }
            // A stride equal to the width means each row follows the previous one with no padding.
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);

            return ImageUtils.addGradientFromTopToBottom(bitmap, ContextCompat.getColor(context, R.color.gradientStart), ContextCompat.getColor(context, R.color.gradientEnd))
        }
    }
}
