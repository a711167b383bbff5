/*
 * Renders text as a barcode image with ZXing. createBarcodeBitmap encodes off the main thread into
 * a bit matrix and paints set modules black on a transparent background.
 * createBarcodeBitmapDrawable wraps that bitmap for views and turns encoding failures into null.
 * preferredMaximumCodeSize suggests pixel sizes per format.
 */
package com.mineto.digital.msco.util.util

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.MultiFormatWriter
import com.google.zxing.WriterException
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import logging.Logger

class CodeGenerationUtils {
    /**
     * Either side is null when the format states no preference for it.
     */
    data class BarcodeSize(val width: Int?, val height: Int?)

    companion object {
        /**
         * 2D codes get square sizes; the listed linear formats fix only a height of 1 and leave
         * width open; other formats get null.
         */
        fun preferredMaximumCodeSize(format: BarcodeType): BarcodeSize? {
            return when (format) {
                BarcodeType.QR_CODE -> BarcodeSize(180, 180)
                BarcodeType.AZTEC, BarcodeType.DATA_MATRIX -> BarcodeSize(200, 200)
                BarcodeType.CODE_128,
                BarcodeType.CODE_39,
                BarcodeType.CODE_93,
                BarcodeType.UPC_A,
                BarcodeType.UPC_E,
                BarcodeType.EAN_13,
                BarcodeType.EAN_8 -> BarcodeSize(null, 1)
                else -> null
            }
        }

        suspend fun createBarcodeBitmap(data: String, barcodeType: BarcodeType, width: Int, height: Int): Bitmap {
            return withContext(Dispatchers.Default) {
                val bitMatrix = try {
                    // MARGIN 0 drops ZXing's quiet zone, so the image has no blank border.
                    MultiFormatWriter().encode(data, barcodeType.toZxing(), width, height, mapOf(EncodeHintType.MARGIN to 0))
                } catch (e: WriterException) {
                    Logger.log(e)
                    // Rethrown as IOException so createBarcodeBitmapDrawable can treat encoding
                    // failures as one type.
                    throw IOException(e.message, e.cause)
                }

                // The matrix can differ from the requested width and height, so the bitmap is
                // sized from the matrix.
                val matrixWidth = bitMatrix.width
                val matrixHeight = bitMatrix.height

                Bitmap.createBitmap(matrixWidth, matrixHeight, Bitmap.Config.ARGB_8888)
                    .apply {
                        val pixels = IntArray(matrixWidth * matrixHeight).also {
                            for (y in 0 until matrixHeight) {
                                // Row-major layout: pixel (3, 2) in a 10-wide matrix lands at
                                // index 2*10+3 = 23.
                                val offset = y * matrixWidth
                                for (x in 0 until matrixWidth) it[offset + x] = if (bitMatrix.get(x, y)) Color.BLACK else Color.TRANSPARENT
                            }
                        }
                        setPixels(pixels, 0, matrixWidth, 0, 0, matrixWidth, matrixHeight)
                    }
            }
        }
    
        /**
         * The code as a drawable (data percent-escaped first when useUrlEncoding is set), or null
         * when the data can't be encoded in that format.
         */
        suspend fun createBarcodeBitmapDrawable(
            context: Context,
            data: String,
            barcodeFormat: BarcodeFormat,
            useUrlEncoding: Boolean,
            width: Int,
            height: Int
        ): BitmapDrawable? {
            val encodedData = if (useUrlEncoding) Uri.encode(data) else data
            return try {
                // Unmapped formats or arguments ZXing rejects throw IllegalArgumentException,
                // which is handled below like an encoding failure.
                BitmapDrawable(context.resources, createBarcodeBitmap(encodedData, BarcodeType.fromZxing(barcodeFormat), width, height))
            } catch (e: IOException) {
                null
            } catch (e: IllegalArgumentException) {
                null
            }
        }
    }
}
