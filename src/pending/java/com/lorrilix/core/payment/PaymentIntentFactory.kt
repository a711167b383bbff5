/*
 * Builds the payment screen intent. The result contract gets its instance from IntentProvider.
 */
package com.lorrilix.core.payment

import android.content.Context
import android.content.Intent

interface PaymentIntentFactory {
    fun createIntent(context: Context, paymentInitType: PaymentInitType, backgroundFileName: String?): Intent
}
