/*
 * Builds the scanner launch intent and turns its result code and extras into a
 * ScannerActivityResult.
 */
package com.mineto.digital.msco.corecompose

import android.app.Activity.RESULT_OK
import android.content.Context
import android.content.Intent

import g.a_2

@ExperimentalMscoApi
public open class ScannerActivityResultContract :
    a_2<Unit, ScannerActivityResult>() {

    override fun createIntent(context: Context, input: Unit): Intent =
        Intent(context, ScannerActivity::class.java)

    /**
     * RESULT_OK succeeds even with a null intent: empty transaction id, false order flag, null
     * exit gate code.
     */
    override fun parseResult(resultCode: Int, intent: Intent?): ScannerActivityResult =
        when (resultCode) {
            RESULT_OK -> ScannerActivityResult.SuccessResult(
                transactionId = intent?.getStringExtra(
                    "transaction_id_extra"
                ).orEmpty(),
                orderDownloaded = intent?.getBooleanExtra(
                    "order_downloaded_extra",
                    false
                ) ?: false,
                exitGateCode = intent?.getStringExtra(
                    "exit_gate_code_extra"
                ),
            )

            // Code 3 maps to ExitedDetectedStoreInCartActivity; any other code gives
            // UnknownResult.
            3 ->
                ScannerActivityResult.ExitedDetectedStoreInCartActivity

            else -> ScannerActivityResult.UnknownResult
        }
}
