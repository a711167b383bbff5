package com.mineto.digital.msco.core2.ui.components

import android.graphics.Bitmap
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.produceState
import androidx.compose.ui.unit.IntSize
import com.mineto.digital.msco.util.util.BarcodeType
import com.mineto.digital.msco.util.util.CodeGenerationUtils
import java.io.IOException

/**
 * The barcode of this text as a bitmap of [size], produced again when the text, the size or the
 * type changes. Null while there is no size yet or when the text cannot be encoded.
 */
@Composable
fun String.produceBarcodeBitmapState(size: IntSize, type: BarcodeType): State<Bitmap?> {
    val content = this
    return produceState<Bitmap?>(null, content, size, type) {
        value = if (size.width > 0 && size.height > 0) {
            try {
                CodeGenerationUtils.createBarcodeBitmap(content, type, size.width, size.height)
            } catch (e: IOException) {
                null
            } catch (e: IllegalArgumentException) {
                null
            }
        } else {
            null
        }
    }
}
