/*
 * Launches the voucher screen with the intent IntentProvider gives for the VOUCHER type, taking no
 * input, and returns true only when that screen finished with RESULT_OK.
 */
package com.mineto.digital.msco.core.voucher

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import com.mineto.digital.msco.core.IntentProvider

/**
 * Contract representing the content and result of the [VoucherActivity]
 */
class VoucherActivityResultContract : ActivityResultContract<Void?, Boolean>() {

    override fun createIntent(context: Context, input: Void?): Intent =
        IntentProvider.getIntent(IntentProvider.Type.VOUCHER)

    override fun parseResult(resultCode: Int, intent: Intent?): Boolean = resultCode == Activity.RESULT_OK
}
