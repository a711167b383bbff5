package webconfig

import android.webkit.WebView
import extensions.applyDefaults

/** How a composed web page's WebView is set up: scripts and DOM storage, laid out as the app's web view does. */
class WebViewConfig(
    val javaScriptEnabled: Boolean = true,
    val domStorageEnabled: Boolean = true,
) {
    fun applyTo(webView: WebView) {
        webView.settings.javaScriptEnabled = javaScriptEnabled
        webView.settings.domStorageEnabled = domStorageEnabled
        webView.applyDefaults()
    }
}
