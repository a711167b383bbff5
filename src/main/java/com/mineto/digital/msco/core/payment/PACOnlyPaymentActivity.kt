/*
 * Payment activity that reports the pay-at-cash-register init type and opens on the
 * pay-at-cash-register fragment in place of the default first screen. Callers start it with the
 * intent from createIntent, which carries the optional background file name as an extra.
 */
package com.mineto.digital.msco.core.payment

import android.content.Context
import android.content.Intent
import com.mineto.digital.msco.core.payment.pay_at_cash_register.PayAtCashRegisterFragmentProvider

/**
 * Version of [DefaultPaymentActivity] that starts with paying at the cash register.
 */
class PACOnlyPaymentActivity : DefaultPaymentActivity() {

    companion object {
        private const val PAYMENT_BACKGROUND_FILE_NAME_EXTRA = "payment_background_file_name_extra"

        /**
         * The extra is written even when backgroundFileName is null, so the key is always present
         * in the intent.
         */
        fun createIntent(context: Context, backgroundFileName: String?): Intent {
            val intent = Intent(context, PACOnlyPaymentActivity::class.java)
            intent.putExtra(PAYMENT_BACKGROUND_FILE_NAME_EXTRA, backgroundFileName)
            return intent
        }
    }

    override val initPaymentType: PaymentInitType
        get() = PaymentInitType.PayAtCashRegister

    override fun showInitPaymentState() {
        // The spot-check return flag is set to false on the new fragment before addFragment shows
        // it.
        val fragment = PayAtCashRegisterFragmentProvider.factory.createFragment(false).apply {
            isReturningToCashRegisterAfterSuccessfulSpotCheck = false
        }
        addFragment(fragment)
    }
}
