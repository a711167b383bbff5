/*
 * Launches the payment screen and turns its result into a PaymentResult. createIntent hands the
 * request fields to IntentProvider.paymentIntentFactory, and parseResult reads back the extras
 * named in PaymentConstants.
 */
package com.mineto.digital.msco.core.payment

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import com.mineto.digital.msco.core.IntentProvider

class PaymentActivityResultContract : ActivityResultContract<PaymentActivityRequest, PaymentResult>() {

    override fun createIntent(context: Context, input: PaymentActivityRequest): Intent =
        IntentProvider.paymentIntentFactory
            .createIntent(context, input.paymentInitType, input.backgroundFileName)

    /**
     * On RESULT_OK, a missing transaction id becomes "" and a missing download flag becomes false.
     * Any other code, such as RESULT_CANCELED, gives ErrorResult only when the error extra is
     * present; otherwise it gives AbandonedResult.
     */
    override fun parseResult(resultCode: Int, intent: Intent?): PaymentResult =
        when {
            resultCode == Activity.RESULT_OK -> {
                val transactionId = intent?.getStringExtra(PaymentConstants.TRANSACTION_ID_EXTRA) ?: ""
                val isOrderDownload = intent?.getBooleanExtra(PaymentConstants.ORDER_DOWNLOADED_EXTRA, false) ?: false
                PaymentResult.SuccessResult(transactionId, isOrderDownload)
            }

            else -> intent?.getStringExtra(PaymentConstants.PAYMENT_ERROR_EXTRA)
                ?.let { PaymentResult.ErrorResult(it) }
                ?: PaymentResult.AbandonedResult
        }
}
