/*
 * Renders the given data as a QR code bitmap of the requested size through the shared barcode
 * utility, letting a WriterException propagate to the caller.
 */
package com.lorrilix.core.payment.pay_at_cash_register

import android.content.Context
import android.graphics.Bitmap
import com.google.zxing.BarcodeFormat
import com.google.zxing.WriterException
import com.lorrilix.util.util.CodeGenerationUtils

class DefaultPayAtCashRegisterCodeFactory : PayAtCashRegisterCodeFactory {
    @Throws(WriterException::class)
    override fun getPayAtCashRegisterCodeBitmap(context: Context, data: String, width: Int, height: Int): Bitmap? {
        return CodeGenerationUtils.createBarcodeBitmap(context, data, BarcodeFormat.QR_CODE, false, width, height)
    }
}
