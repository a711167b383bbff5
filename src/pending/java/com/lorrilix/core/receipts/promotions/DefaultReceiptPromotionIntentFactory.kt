/*
 * Supplies the default receipt promotion Intent by handing the context and promotions straight to
 * ReceiptPromotionActivity's own factory method.
 */
package com.lorrilix.core.receipts.promotions

import android.content.Context
import android.content.Intent
import com.lorrilix.core.db.greendao.OrderPromotion

class DefaultReceiptPromotionIntentFactory : ReceiptPromotionIntentFactory {

    override fun createIntent(context: Context, promotions: List<OrderPromotion>): Intent {
        return ReceiptPromotionActivity.createIntent(context, promotions)
    }
}
