/*
 * Contract for turning a cash-register code string into a bitmap of the given width and height.
 */
package com.lorrilix.core.payment.pay_at_cash_register

import android.content.Context
import android.graphics.Bitmap
import com.google.zxing.WriterException

interface PayAtCashRegisterCodeFactory {
    @Throws(WriterException::class)
    fun getPayAtCashRegisterCodeBitmap(context: Context, data: String, width: Int, height: Int): Bitmap?
}
