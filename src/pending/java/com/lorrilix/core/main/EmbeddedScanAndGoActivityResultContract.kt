/*
 * Starts the embedded scan-and-go activity and maps its result code and extras onto the sealed
 * outcome type.
 */
package com.lorrilix.core.main

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import com.lorrilix.core.cart.CartActivity

open class EmbeddedScanAndGoActivityResultContract : ActivityResultContract<Unit, EmbeddedScanAndGoActivityResult>() {

    override fun createIntent(context: Context, input: Unit): Intent {
        return EmbeddedScanAndGoActivity.createIntent(context)
    }

    override fun parseResult(resultCode: Int, intent: Intent?): EmbeddedScanAndGoActivityResult {
        return when {
            // The cart's store-exit code is matched before RESULT_OK.
            resultCode == CartActivity.CART_ACTIVITY_CANNOT_HANDLE_EXIT_DETECTED_STORE_EVENT -> {
                EmbeddedScanAndGoActivityResult.ExitedDetectedStoreInCartActivity
            }
            // A missing intent or extra falls back to an empty transaction id and false. Every
            // other code, such as a cancel, gives UnknownResult.
            resultCode == Activity.RESULT_OK -> EmbeddedScanAndGoActivityResult.SuccessResult(
                intent?.getStringExtra("transaction_id_extra") ?: "",
                intent?.getBooleanExtra("order_downloaded_extra", false) ?: false
            )
            else -> EmbeddedScanAndGoActivityResult.UnknownResult
        }
    }
}
