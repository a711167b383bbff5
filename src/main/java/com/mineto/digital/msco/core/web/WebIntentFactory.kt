/*
 * Declares how to build an intent that opens a titled web page.
 */
package com.mineto.digital.msco.core.web

import android.content.Context
import android.content.Intent

interface WebIntentFactory {
    fun createIntent(context: Context, title: String, url: String): Intent
}
