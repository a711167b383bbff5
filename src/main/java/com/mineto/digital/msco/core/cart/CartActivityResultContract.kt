package com.mineto.digital.msco.core.cart

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import com.mineto.digital.msco.core.IntentProvider

/**
 * Defines the task for starting the [CartActivity] from your activity.
 *
 * ### Using the [CartActivityResultContract] to start the Cart Activity
 *```
 * //init the Cart activity result listening
 * registerForActivityResult(CartActivityResultContract()) { cartResult ->
 *    when(cartResult){
 *        SuccessResult -> // ...
 *        ScanOpenResult -> // ...
 *        CartActivityCannotHandleExitDetectedSiteEvent -> // ...
 *    }
 * }.launch()
 *```
 */
class CartActivityResultContract : ActivityResultContract<Void?, CartResult>() {
    /**
     * The input is ignored. The intent is whatever IntentProvider returns for Type.CART.
     */
    override fun createIntent(context: Context, input: Void?): Intent {
        return IntentProvider.getIntent(IntentProvider.Type.CART)
    }

    /**
     * Codes 2 and 3 are custom codes set by the cart activity. Any other code, including
     * RESULT_CANCELED, maps to UnknownResult.
     */
    override fun parseResult(resultCode: Int, intent: Intent?): CartResult {
        return when (resultCode) {
            Activity.RESULT_OK -> CartResult.SuccessResult
            2 -> CartResult.ScanOpenResult
            3 -> CartResult.CartActivityCannotHandleExitDetectedSiteEvent
            else -> CartResult.UnknownResult
        }
    }

}
