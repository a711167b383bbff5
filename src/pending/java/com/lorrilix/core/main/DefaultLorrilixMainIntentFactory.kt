package com.lorrilix.core.main

import android.content.Context
import android.content.Intent

class DefaultLorrilixMainIntentFactory : LorrilixMainIntentFactory {
    /**
     * Delegates to LorrilixMainActivity.createIntent, so the mode is put into the intent in one
     * place.
     */
    override fun createIntent(
        context: Context,
        mode: LorrilixMainActivity.Mode
    ): Intent {
        return LorrilixMainActivity.createIntent(context, mode)
    }
}
