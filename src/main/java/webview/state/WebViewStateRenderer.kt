/*
 * Maps each payment web view state onto four views so that exactly one of them is visible. Only
 * Loading touches the WebView itself: it sets content debugging and starts a GET or POST load,
 * then shows the progress bar.
 */
package webview.state

import android.content.pm.ApplicationInfo
import android.view.View
import android.webkit.WebView
import app.click.debounce.Gone
import app.click.debounce.Visible
import app.click.debounce.setVisibilityState
import app.payment.webview.PaymentWebViewModel.ViewState
import de.mineto.app.style.view.errorview.loadingerror.LoadingErrorView
import de.mineto.app.style.view.errorview.networkerror.NetworkErrorView

/**
 * Renders [ViewState]s to a dynamic set of views. This is the code that actually decides which
 * views are displayed based on the upcoming state.
 */
class WebViewStateRenderer {

    fun render(state: ViewState, views: Views) {
        // The trailing run call makes this when an expression, so a missing ViewState branch fails
        // compilation.
        when (state) {
            is ViewState.Loading -> {
                // Content debugging follows the app's debuggable flag and is set again on each
                // Loading render, before the load starts.
                WebView.setWebContentsDebuggingEnabled(
                    (views.webView.context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0
                )
                // A method other than GET or POST loads nothing, but the progress bar is still
                // shown.
                when (state.method) {
                    "GET" -> views.webView.loadUrl(state.url)
                    "POST" -> views.webView.postUrl(state.url, state.encodedRequestBody)
                }
                // The web view stays hidden while loading, and only the Finished branch makes it
                // visible.
                views.webView.setVisibilityState(Gone)
                views.progressBar.setVisibilityState(Visible)
                views.networkErrorView.setVisibilityState(Gone)
                views.loadingErrorView.setVisibilityState(Gone)
            }
            is ViewState.Error -> {
                views.webView.setVisibilityState(Gone)
                views.progressBar.setVisibilityState(Gone)
                views.networkErrorView.setVisibilityState(Gone)
                views.loadingErrorView.setVisibilityState(Visible)
            }
            is ViewState.Offline -> {
                views.webView.setVisibilityState(Gone)
                views.progressBar.setVisibilityState(Gone)
                views.networkErrorView.setVisibilityState(Visible)
                views.loadingErrorView.setVisibilityState(Gone)
            }
            is ViewState.Finished -> {
                views.webView.setVisibilityState(Visible)
                views.progressBar.setVisibilityState(Gone)
                views.networkErrorView.setVisibilityState(Gone)
                views.loadingErrorView.setVisibilityState(Gone)
            }
        }.run { /* exhaustive */ }
    }

    /**
     * Bundles the views the renderer toggles; the caller passes them in on each render call.
     */
    data class Views(
        val webView: WebView,
        val progressBar: View,
        val networkErrorView: NetworkErrorView,
        val loadingErrorView: LoadingErrorView
    )
}
