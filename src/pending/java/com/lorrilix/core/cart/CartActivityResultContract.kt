/*
 * Launches the cart screen through the shared intent factory and turns its returned code into a
 * CartResult. Two custom CartActivity codes map to dedicated results, RESULT_OK reads the order
 * details from extras, and every other code, including cancellation, becomes UnknownResult. No
 * input is needed, so the launcher is started with null.
 */
package com.lorrilix.core.cart

import android.app.Activity
import android.content.Context
import android.content.Intent

import androidx.activity.result.contract.ActivityResultContract

import com.lorrilix.core.IntentProvider

class CartActivityResultContract : ActivityResultContract<Void?, CartResult>() {

    override fun createIntent(context: Context, input: Void?): Intent {
        return IntentProvider.getIntent(IntentProvider.Type.CART)
    }

    override fun parseResult(resultCode: Int, intent: Intent?): CartResult {
        return when (resultCode) {
            CartActivity.OPEN_SCANNER_RESULT -> {
                CartResult.ScanOpenResult
            }
            CartActivity.CART_ACTIVITY_CANNOT_HANDLE_EXIT_DETECTED_STORE_EVENT -> {
                CartResult.CartActivityCannotHandleExitDetectedSiteEvent
            }
            Activity.RESULT_OK -> {
                // A missing intent or extra gives an empty id rather than null, and the download
                // flag then defaults to false.
                val transactionId = intent?.getStringExtra("transaction_id_extra").orEmpty()
                val orderDownloaded = intent?.getBooleanExtra("order_downloaded_extra", false) == true

                CartResult.SuccessResult(transactionId, orderDownloaded)
            }
            else -> {
                CartResult.UnknownResult
            }
        }

    }
}
