/*
 * Default factory that delegates to CartPromotionsActivity.createIntent, so the intent carries the
 * promotions as that activity's serialized array extra.
 */
package com.mineto.digital.msco.core.cart.promotions

import android.content.Context
import android.content.Intent
import com.mineto.digital.msco.core.networking.base.response.PromotionResponse

class DefaultCartPromotionsIntentFactory : CartPromotionsIntentFactory {

    override fun createIntent(context: Context, promotions: List<PromotionResponse>): Intent {
        return CartPromotionsActivity.createIntent(context, promotions)
    }
}
