/*
 * Launches the embedded scan-and-go activity through the AndroidX activity result API and turns
 * only its result code into a result object; the returned Intent is never read.
 */
package com.mineto.digital.msco.core.main

import android.app.Activity
import android.content.Context
import android.content.Intent

import androidx.activity.result.contract.ActivityResultContract

open class EmbeddedScanAndGoActivityResultContract : ActivityResultContract<Unit, EmbeddedScanAndGoActivityResult>() {

    override fun createIntent(context: Context, input: Unit): Intent = EmbeddedScanAndGoActivity.createIntent(context)

    override fun parseResult(resultCode: Int, intent: Intent?): EmbeddedScanAndGoActivityResult {
        return when (resultCode) {
            Activity.RESULT_OK -> EmbeddedScanAndGoActivityResult.SuccessResult
            // Any other code, RESULT_CANCELED included, falls through to UnknownResult.
            3 -> EmbeddedScanAndGoActivityResult.ExitedDetectedStoreInCartActivity
            else -> EmbeddedScanAndGoActivityResult.UnknownResult
        }
    }
}
