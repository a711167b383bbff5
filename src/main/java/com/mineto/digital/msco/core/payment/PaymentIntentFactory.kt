package com.mineto.digital.msco.core.payment

import android.content.Context
import android.content.Intent

/**
 * Factory for payment activity intents.
 */
interface PaymentIntentFactory {

    /**
     * Creates an intent with the given parameters.
     */
    fun createIntent(
        context: Context,
        paymentInitType: PaymentInitType,
        backgroundFileName: String?
    ): Intent

}
