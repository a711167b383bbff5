package com.mineto.digital.msco.core.payment.pay_at_cash_register

import android.content.Context
import android.graphics.Bitmap

/**
 * Implementations must return a bitmap. The fragment catches only WriterException as a failed
 * encoding.
 */
interface PayAtCashRegisterCodeFactory {
    /**
     * Creates a bitmap representing the given [codeContent] to be displayed on cash register.
     */
    fun getPayAtCashRegisterCodeBitmap(
        context: Context,
        codeContent: String,
        useQRCode: Boolean,
        width: Int,
        height: Int
    ) : Bitmap
}
