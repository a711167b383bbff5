/*
 * Starts the main activity in the given mode and maps its result to success or unknown.
 */
package com.lorrilix.core.main

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import com.lorrilix.core.main.LorrilixMainActivity.Mode

class LorrilixMainActivityResultContract : ActivityResultContract<Mode, LorrilixMainActivityResult>() {
    override fun createIntent(context: Context, input: Mode): Intent {
        return LorrilixMainActivity.createIntent(context, input)
    }

    override fun parseResult(resultCode: Int, intent: Intent?): LorrilixMainActivityResult {
        return when {
            // Only RESULT_OK yields success, with an empty id and false when extras are missing.
            // Any other code, cancel included, gives UnknownResult.
            resultCode == Activity.RESULT_OK -> LorrilixMainActivityResult.SuccessResult(
                intent?.getStringExtra("transaction_id_extra") ?: "",
                intent?.getBooleanExtra("order_downloaded_extra", false) ?: false
            )
            else -> LorrilixMainActivityResult.UnknownResult
        }
    }
}
