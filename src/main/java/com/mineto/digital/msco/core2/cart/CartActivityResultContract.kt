package com.mineto.digital.msco.core2.cart

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract

/**
 * Opens the cart; RESULT_OK (set by the cart once its payment succeeded) is a success, any other
 * code, a back press included, is unknown.
 */
class CartActivityResultContract : ActivityResultContract<Unit, CartResult>() {
    override fun createIntent(context: Context, input: Unit): Intent =
        Intent(context, CartActivity::class.java)

    override fun parseResult(resultCode: Int, intent: Intent?): CartResult =
        if (resultCode == Activity.RESULT_OK) CartResult.SuccessResult else CartResult.UnknownResult
}
