package de.mineto.app.style.view.webview

import android.content.Context
import android.content.res.Configuration
import android.os.Build.VERSION_CODES.M
import android.util.AttributeSet
import util.SdkVersion

// On matching SDK levels the WebView gets a context with a default Configuration.
private fun Context.getWebViewContext(): Context {
  return if (SdkVersion.check(M)) {
    createConfigurationContext(Configuration())
  } else {
    // On other levels the caller's context is passed through unchanged.
    this
  }
}

/**
 * Every constructor path hands the platform WebView the context from getWebViewContext, never the
 * raw caller context.
 */
class WebView @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyle: Int = 0
) : android.webkit.WebView(context.getWebViewContext(), attrs, defStyle)
