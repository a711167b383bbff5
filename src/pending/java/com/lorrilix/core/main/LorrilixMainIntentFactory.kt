/*
 * Builds the intent that opens the main activity in a given mode.
 */
package com.lorrilix.core.main

import android.content.Context
import android.content.Intent

interface LorrilixMainIntentFactory {

    fun createIntent(
        context: Context,
        mode: LorrilixMainActivity.Mode
    ): Intent
}
