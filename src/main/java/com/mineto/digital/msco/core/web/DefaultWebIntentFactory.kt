package com.mineto.digital.msco.core.web

import android.content.Context
import android.content.Intent

/**
 * Default factory that opens the page in WebActivity.
 */
internal class DefaultWebIntentFactory : WebIntentFactory {

    override fun createIntent(context: Context, title: String, url: String): Intent =
        WebActivity.createIntent(context, title, url)
}
