/*
 * Builds voucher details intents by delegating to VoucherDetailsActivity.createIntent, as the
 * default VoucherDetailsIntentFactory.
 */
package com.lorrilix.core.voucher.details

import android.content.Context
import android.content.Intent

import com.lorrilix.core.voucher.Voucher

class DefaultVoucherDetailsIntentFactory : VoucherDetailsIntentFactory {

    override fun createIntent(context: Context, voucher: Voucher): Intent {
        return VoucherDetailsActivity.createIntent(context, voucher)
    }
}
