package com.mineto.digital.msco.core.voucher.details

import android.content.Context
import android.content.Intent

import com.mineto.digital.msco.core.voucher.Voucher

/**
 * The intent factory is responsible for creating an intent that
 * opens the voucher details screen.
 */
fun interface VoucherDetailsIntentFactory {

    /**
     * Creates an intent showing the details of the specified voucher.
     */
    fun createIntent(context: Context, voucher: Voucher): Intent
}
