/*
 * Picks the payment screen the intent targets. If MscoSettings reports usePACPaymentMethodOnly,
 * PACOnlyPaymentActivity gets only the background file name and paymentInitType is dropped.
 * Otherwise DefaultPaymentActivity receives both values.
 */
package com.mineto.digital.msco.core.payment

import android.content.Context
import android.content.Intent
import com.mineto.digital.msco.core.support.preference.MscoSettings

class DefaultPaymentIntentFactory : PaymentIntentFactory {

    override fun createIntent(context: Context, paymentInitType: PaymentInitType, backgroundFileName: String?): Intent {
        val settings = MscoSettings.from(context)

        return if(settings.usePACPaymentMethodOnly) {
            PACOnlyPaymentActivity.createIntent(context, backgroundFileName)
        } else {
            DefaultPaymentActivity.createIntent(context, paymentInitType, backgroundFileName)
        }
    }

}
