/*
 * Launches the payment screen and maps how it finishes to one of three results: success, error or
 * abandoned. The launch intent comes from the factory that IntentProvider returns, and the result
 * is read from extras keyed by PaymentConstants.
 */
package com.lorrilix.core.payment

import android.app.Activity
import android.content.Context
import android.content.Intent

import androidx.activity.result.contract.ActivityResultContract

import com.lorrilix.core.IntentProvider

class PaymentActivityResultContract : ActivityResultContract<PaymentActivityRequest, PaymentResult>() {

    override fun createIntent(context: Context, input: PaymentActivityRequest): Intent {
        return IntentProvider.getPaymentIntentFactory()
            .createIntent(context, input.paymentInitType, input.backgroundFileName)
    }

    override fun parseResult(resultCode: Int, intent: Intent?): PaymentResult {
        return if (resultCode == Activity.RESULT_OK) {
            // A missing intent or a missing extra gives an empty transaction id, not null.
            val transactionId = intent?.getStringExtra(PaymentConstants.TRANSACTION_ID_EXTRA) ?: ""
            val orderDownloaded = intent?.getBooleanExtra(PaymentConstants.ORDER_DOWNLOADED_EXTRA, false) ?: false
            PaymentResult.SuccessResult(transactionId, orderDownloaded)
        } else {
            val paymentError = intent?.getStringExtra(PaymentConstants.PAYMENT_ERROR_EXTRA)
            // A non-OK code with no error text, including a cancel with no intent, counts as
            // abandoned.
            if (paymentError != null) {
                PaymentResult.ErrorResult(paymentError)
            } else {
                PaymentResult.AbandonedResult
            }
        }
    }
}
