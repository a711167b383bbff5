/*
 * Supplies the default implementation of the receipt promotion intent factory, which hands the
 * promotion list straight to ReceiptPromotionActivity to build the intent.
 */
package com.mineto.digital.msco.core.receipts.promotions

import android.content.Context
import android.content.Intent

import com.mineto.digital.msco.core.db.greendao.OrderPromotion

class DefaultReceiptPromotionIntentFactory : ReceiptPromotionIntentFactory {
    override fun createIntent(context: Context, promotions: List<OrderPromotion>): Intent {
        return ReceiptPromotionActivity.createIntent(context, promotions)
    }
}
