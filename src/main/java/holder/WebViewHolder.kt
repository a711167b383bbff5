/*
 * render turns one WebViewModel.State into the visibility of four views, each shown for its own
 * state and hidden for all others. When the state is Loading, it also starts loading the page.
 */
package holder

import android.view.View
import android.webkit.WebView
import android.widget.ProgressBar
import de.mineto.app.style.view.errorview.loadingerror.LoadingErrorView
import de.mineto.app.style.view.errorview.networkerror.NetworkErrorView
import viewmodel.WebViewModel

/** Shows the web page screen's state: the page with its progress, or the offline or loading error. */
class WebViewHolder(
    private val url: String,
    private val webView: WebView,
    private val progressBar: ProgressBar,
    private val networkView: NetworkErrorView,
    private val loadingErrorView: LoadingErrorView,
) {

    fun render(state: WebViewModel.State) {
        progressBar.visibility = if (state is WebViewModel.State.Loading) View.VISIBLE else View.GONE
        // The web view is visible both during Loading and after Loaded; in the Offline and Error
        // states it is hidden.
        webView.visibility = if (state is WebViewModel.State.Loading || state == WebViewModel.State.Loaded) View.VISIBLE else View.GONE
        networkView.visibility = if (state == WebViewModel.State.Offline) View.VISIBLE else View.GONE
        loadingErrorView.visibility = if (state == WebViewModel.State.Error) View.VISIBLE else View.GONE
        // Each render of a Loading state calls loadUrl with that state's headers, so rendering
        // Loading twice loads the page twice.
        if (state is WebViewModel.State.Loading) webView.loadUrl(url, state.headers)
    }
}
