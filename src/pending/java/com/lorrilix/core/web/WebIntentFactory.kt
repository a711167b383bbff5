/*
 * Declares a way to build an Intent showing a web page with a title and URL.
 */
package com.lorrilix.core.web

import android.content.Context
import android.content.Intent

interface WebIntentFactory {
    fun createIntent(context: Context, title: String, url: String): Intent
}
