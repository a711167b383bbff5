/*
 * Launches the voucher screen through the Activity Result API. The input is ignored, and the
 * result is true only for RESULT_OK, which VoucherActivity sets after a voucher's state is
 * toggled.
 */
package com.lorrilix.core.voucher

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import com.lorrilix.core.IntentProvider

class VoucherActivityResultContract : ActivityResultContract<Void, Boolean>() {

    override fun createIntent(context: Context, input: Void?): Intent {
        return IntentProvider.getIntent(IntentProvider.Type.VOUCHER)
    }

    override fun parseResult(resultCode: Int, intent: Intent?): Boolean {
        return resultCode == Activity.RESULT_OK
    }
}
