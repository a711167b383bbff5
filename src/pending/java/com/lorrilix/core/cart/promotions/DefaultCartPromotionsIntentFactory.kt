/*
 * Default factory that delegates to CartPromotionsActivity.createIntent, so promotions go under
 * the key that activity reads.
 */
package com.lorrilix.core.cart.promotions

import android.content.Context
import android.content.Intent
import com.lorrilix.core.networking.base.response.PromotionResponse

class DefaultCartPromotionsIntentFactory : CartPromotionsIntentFactory {
    override fun createIntent(context: Context, promotions: List<PromotionResponse>): Intent {
        return CartPromotionsActivity.createIntent(context, promotions)
    }
}
