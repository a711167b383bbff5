/*
 * Hides how the promotions screen intent is built, so callers can supply their own.
 */
package com.lorrilix.core.cart.promotions

import android.content.Context
import android.content.Intent
import com.lorrilix.core.networking.base.response.PromotionResponse

interface CartPromotionsIntentFactory {
    fun createIntent(context: Context, promotions: List<PromotionResponse>): Intent
}
