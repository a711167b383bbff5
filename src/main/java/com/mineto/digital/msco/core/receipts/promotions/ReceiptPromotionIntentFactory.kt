/*
 * Builds an Intent that shows a list of order promotions, so callers can swap the screen it opens.
 */
package com.mineto.digital.msco.core.receipts.promotions

import android.content.Context
import android.content.Intent

import com.mineto.digital.msco.core.db.greendao.OrderPromotion

interface ReceiptPromotionIntentFactory {
    fun createIntent(context: Context, promotions: List<OrderPromotion>): Intent
}
