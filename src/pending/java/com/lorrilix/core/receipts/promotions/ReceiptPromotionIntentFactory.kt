/*
 * Declares one operation that turns a context and order promotions into an Intent.
 */
package com.lorrilix.core.receipts.promotions

import android.content.Context
import android.content.Intent
import com.lorrilix.core.db.greendao.OrderPromotion

interface ReceiptPromotionIntentFactory {
    fun createIntent(context: Context, promotions: List<OrderPromotion>): Intent
}
