/*
 * Picks the payment screen. When LorrilixSettings has usePACPaymentMethodOnly set, it opens
 * PACOnlyPaymentActivity, and paymentInitType is not passed on. Otherwise it opens
 * DefaultPaymentActivity with the type and background file name.
 */
package com.lorrilix.core.payment

import android.content.Context
import android.content.Intent
import com.lorrilix.core.support.preference.LorrilixSettings

class DefaultPaymentIntentFactory : PaymentIntentFactory {

    override fun createIntent(context: Context, paymentInitType: PaymentInitType, backgroundFileName: String?): Intent {
        return if (LorrilixSettings.from(context).usePACPaymentMethodOnly) {
            PACOnlyPaymentActivity.createIntent(context, backgroundFileName)
        } else {
            DefaultPaymentActivity.createIntent(context, paymentInitType, backgroundFileName)
        }
    }
}
