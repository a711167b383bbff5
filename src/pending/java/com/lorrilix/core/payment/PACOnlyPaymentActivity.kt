/*
 * Payment activity that starts directly in pay-at-cash-register mode: getInitPaymentType reports
 * PayAtCashRegister, and showInitPaymentState adds the cash register fragment from the provider's
 * factory as the first screen. Callers start it through createIntent, which stores the optional
 * background file name as an extra.
 */
package com.lorrilix.core.payment

import android.content.Context
import android.content.Intent

import com.lorrilix.core.payment.pay_at_cash_register.PayAtCashRegisterFragmentProvider

class PACOnlyPaymentActivity : DefaultPaymentActivity() {
    companion object {
        private const val PAYMENT_BACKGROUND_FILE_NAME_EXTRA = "payment_background_file_name_extra"

        /**
         * A null backgroundFileName is still put under the key as a null extra.
         */
        fun createIntent(context: Context, backgroundFileName: String?): Intent {
            val intent = Intent(context, PACOnlyPaymentActivity::class.java)
            intent.putExtra(PAYMENT_BACKGROUND_FILE_NAME_EXTRA, backgroundFileName)
            return intent
        }
    }

    override fun getInitPaymentType(): PaymentInitType {
        return PaymentInitType.PayAtCashRegister
    }

    override fun showInitPaymentState() {
        val payAtCashRegisterFragment = PayAtCashRegisterFragmentProvider.getFactory().createFragment(false)
        payAtCashRegisterFragment.returningToCashRegisterAfterSuccessfulSpotCheck = false
        addFragment(payAtCashRegisterFragment)
    }

}
