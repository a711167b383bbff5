/*
 * Launches PaymentActivity with no input and turns its result code into a
 * PaymentActivityIntentResult, so callers get a typed outcome.
 */
package com.mineto.digital.msco.core2.payment

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract

open class PaymentActivityResultContract : ActivityResultContract<Unit, PaymentActivityIntentResult>() {
    override fun createIntent(context: Context, input: Unit): Intent =
        Intent(context, PaymentActivity::class.java)

    override fun parseResult(resultCode: Int, intent: Intent?): PaymentActivityIntentResult =
        if (resultCode == Activity.RESULT_OK) {
            PaymentActivityIntentResult.PaymentSuccessResult
        } else {
            PaymentActivityIntentResult.PaymentCanceledResult
        }
}
