/*
 * Draws the code content as a QR code or a Code 128 barcode at the requested size. The calling
 * thread is blocked until the suspending generator finishes. On any exception it logs the error
 * and returns a blank bitmap of the same size, so callers still get a Bitmap.
 */
package com.mineto.digital.msco.core.payment.pay_at_cash_register

import kotlinx.coroutines.runBlocking
import android.content.Context
import android.graphics.Bitmap
import com.mineto.digital.msco.util.util.BarcodeType
import com.mineto.digital.msco.util.util.CodeGenerationUtils
import timber.log.Timber

class DefaultPayAtCashRegisterCodeFactory : PayAtCashRegisterCodeFactory {

  override fun getPayAtCashRegisterCodeBitmap(context: Context,
                                              codeContent: String,
                                              useQRCode: Boolean,
                                              width: Int,
                                              height: Int): Bitmap {
    return try {
      val barcodeType = if (useQRCode) BarcodeType.QR_CODE else BarcodeType.CODE_128
      // runBlocking stalls the calling thread, so calling this from the UI thread freezes it
      // during generation.
      runBlocking { CodeGenerationUtils.createBarcodeBitmap(codeContent, barcodeType, width, height) }
    } catch (ex: Exception) {
      Timber.e(ex)
      // This fallback can throw on its own for non-positive sizes, and nothing here catches that.
      Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
    }
  }
}
