package presentation

import android.view.View
import android.webkit.WebView
import android.widget.Button
import androidx.appcompat.widget.Toolbar
import androidx.core.view.isVisible
import de.mineto.app.payback.marketingagreement.viewmodel.MarketingAgreementViewModel
import de.mineto.app.style.view.errorview.networkerror.NetworkErrorView

/**
 * Renders the marketing agreement's state: its page in the web view with the agree button (not yet
 * agreed) or the withdraw button (agreed, and not opened from the linking flow), or the network error.
 */
class MarketingAgreementPresenter {

    class Views(
        val networkErrorView: NetworkErrorView,
        val contentLayout: View,
        val optInButton: Button,
        val optOutButton: Button,
        val webView: WebView,
        val toolbar: Toolbar,
    )

    class Actions(
        val onRequestOptInClick: () -> Unit,
        val onRequestOptOutClick: () -> Unit,
        val onErrorRetryClick: () -> Unit,
    )

    class Render(val views: Views, val state: MarketingAgreementViewModel.State, val actions: Actions)

    fun render(render: Render) = with(render.views) {
        optInButton.setOnClickListener { render.actions.onRequestOptInClick() }
        optOutButton.setOnClickListener { render.actions.onRequestOptOutClick() }
        networkErrorView.setOnNetworkErrorAction(render.actions.onErrorRetryClick)

        val state = render.state
        contentLayout.isVisible = state is MarketingAgreementViewModel.State.Content
        networkErrorView.isVisible = state is MarketingAgreementViewModel.State.NetworkError
        if (state is MarketingAgreementViewModel.State.Content) {
            // The page is loaded once; later states only change the buttons.
            if (webView.url != state.url) webView.loadUrl(state.url)
            optInButton.isVisible = !state.optedIn
            optOutButton.isVisible = state.optedIn && !state.fromFlow
            optInButton.isEnabled = !state.updating
            optOutButton.isEnabled = !state.updating
        }
    }
}
