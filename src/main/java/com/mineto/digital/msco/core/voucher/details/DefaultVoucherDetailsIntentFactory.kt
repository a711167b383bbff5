/*
 * Builds voucher detail intents by delegating to VoucherDetailsActivity.createIntent, which
 * targets that activity and attaches the voucher as an extra.
 */
package com.mineto.digital.msco.core.voucher.details

import android.content.Context
import android.content.Intent

import com.mineto.digital.msco.core.voucher.Voucher

internal class DefaultVoucherDetailsIntentFactory : VoucherDetailsIntentFactory {

    override fun createIntent(context: Context, voucher: Voucher): Intent {
        return VoucherDetailsActivity.createIntent(context, voucher)
    }
}
