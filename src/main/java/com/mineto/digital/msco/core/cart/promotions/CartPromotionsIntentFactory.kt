/*
 * Abstraction for building the intent that opens the cart promotions screen from a list of
 * promotions.
 */
package com.mineto.digital.msco.core.cart.promotions

import android.content.Context
import android.content.Intent
import com.mineto.digital.msco.core.networking.base.response.PromotionResponse

interface CartPromotionsIntentFactory {

    fun createIntent(context: Context, promotions: List<PromotionResponse>): Intent
}
