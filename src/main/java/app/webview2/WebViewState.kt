/*
 * Lists the states a web view screen moves through: a page ready to load with its URL, user agent
 * and optional request body, finished, error, authentication error, offline, and leaving with
 * dialog visibility.
 */
package app.webview2

import android.webkit.WebResourceRequest

sealed class WebViewState {
    class Loaded(
        val url: String,
        val userAgent: String,
        val body: ByteArray?
    ) : WebViewState()

    data object Finished : WebViewState()

    data object Error : WebViewState() {
        override fun toString(): String {
            return "Error"
        }
    }

    data object AuthError : WebViewState() {
        override fun toString(): String {
            return "AuthError"
        }
    }

    data object Offline : WebViewState()
    data class Leaving(
        val isVisibleLeaveAppDialog: Boolean,
        val lastRequest: WebResourceRequest?
    ) : WebViewState()
}
