package webview

import android.graphics.Bitmap
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import de.mineto.app.style.R
import de.mineto.app.style.composable.view.topbar.DefaultTopBar
import environment.EnvironmentUrls
import viewmodel.WebViewModel
import webconfig.WebViewConfig

/**
 * What a composed web page reports: back, each address it goes to ([UrlCallbacks]), and a finished page.
 */
class WebViewCallbacks(
    val onBack: () -> Unit,
    val urlCallbacks: UrlCallbacks,
    val onPageFinished: () -> Unit,
) {
    class UrlCallbacks(val onUrlChanged: (String?) -> Unit)
}

/**
 * A web page below a top bar going back, through the app's web view model: a page of the shop's own
 * (under the environment's mobile clients address) is loaded with the signed-in customer's token;
 * offline or after an error, a retry text in its place.
 */
@Composable
fun WebViewScreen(
    viewModel: WebViewModel,
    title: String,
    url: String,
    config: WebViewConfig,
    callbacks: WebViewCallbacks,
    environment: EnvironmentUrls,
) {
    val authorized = remember(url) { url.startsWith(environment.mobileClientsUrl()) }
    LaunchedEffect(url) { viewModel.load(authorized) }
    val state by viewModel.state.collectAsState()
    Column(modifier = Modifier.fillMaxSize()) {
        DefaultTopBar(title = title, onNavigationBackClick = callbacks.onBack)
        when (val current = state) {
            WebViewModel.State.Error, WebViewModel.State.Offline -> Text(
                text = stringResource(R.string.network_error_state_title),
                modifier = Modifier.padding(16.dp).clickable { viewModel.load(authorized) },
            )
            else -> AndroidView(
                modifier = Modifier.fillMaxSize(),
                factory = { context ->
                    WebView(context).apply {
                        config.applyTo(this)
                        webViewClient = object : WebViewClient() {
                            override fun onPageStarted(view: WebView, pageUrl: String?, favicon: Bitmap?) {
                                callbacks.urlCallbacks.onUrlChanged(pageUrl)
                            }

                            override fun onPageFinished(view: WebView, pageUrl: String?) {
                                viewModel.onPageFinished()
                                callbacks.onPageFinished()
                            }

                            override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
                                if (request.isForMainFrame) viewModel.onPageError()
                            }
                        }
                    }
                },
                update = { webView ->
                    // Each Loading state (the first load, a retry) loads the page once with its headers.
                    if (current is WebViewModel.State.Loading && webView.tag !== current) {
                        webView.tag = current
                        webView.loadUrl(url, current.headers)
                    }
                },
            )
        }
    }
}
