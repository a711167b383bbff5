/*
 * render takes the views, the state and the actions in one Params value. It first wires every
 * listener, then shows the content, the loading error or the network error, each only for its own
 * state type; any other state hides all three. The views are filled only for Content, and the
 * renderer keeps no state of its own, so it can be called again for each new state.
 */
package renderer

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.view.isVisible
import de.mineto.app.payback.R
import de.mineto.app.payback.common.viewmodel.SharedPaybackViewModel.PaybackService
import de.mineto.app.payback.overview.view.custom.PaybackNumberConnectionView
import de.mineto.app.payback.services.viewmodel.PaybackServicesViewModel
import de.mineto.app.style.view.errorview.loadingerror.LoadingErrorView
import de.mineto.app.style.view.errorview.networkerror.NetworkErrorView

/**
 * Renders the payback services' state: the linked number (with its clear action), the services it
 * has opted in to, the marketing agreement's line and the info on unbinding; or an error view.
 */
class PaybackServicesRenderer {

    /**
     * The views render writes to; the renderer looks none of them up itself.
     */
    class Views(
        val toolbar: Toolbar,
        val paybackServicesContent: View,
        val loadingErrorView: LoadingErrorView,
        val networkErrorView: NetworkErrorView,
        val paybackNumberConnectionView: PaybackNumberConnectionView,
        val paybackInfoHeadline: TextView,
        val paybackInfoText: TextView,
        val paybackMarketingAgreementText: TextView,
        val paybackServicesList: LinearLayout,
        val paybackInfoContainer: View,
    )

    /**
     * Handlers for the screen's clicks and retries; the two retry handlers go to their error views
     * as they are.
     */
    class Actions(
        val onClearPaybackNumberClick: () -> Unit,
        val onLoadingErrorRetry: () -> Unit,
        val onNetworkErrorRetry: () -> Unit,
        val onServicesUnbindClick: () -> Unit,
        val onMarketingAgreementClick: () -> Unit,
        val onBackClick: () -> Unit,
    )

    class Params(val views: Views, val state: PaybackServicesViewModel.State, val actions: Actions)

    fun render(params: Params) = with(params.views) {
        val actions = params.actions
        toolbar.setNavigationOnClickListener { actions.onBackClick() }
        loadingErrorView.setOnLoadingErrorAction(actions.onLoadingErrorRetry)
        networkErrorView.setOnNetworkErrorAction(actions.onNetworkErrorRetry)
        paybackInfoContainer.setOnClickListener { actions.onServicesUnbindClick() }
        paybackMarketingAgreementText.setOnClickListener { actions.onMarketingAgreementClick() }

        val state = params.state
        /**
         * Visibility follows the state type alone; outside Content the content views keep what
         * they last showed, only hidden.
         */
        paybackServicesContent.isVisible = state is PaybackServicesViewModel.State.Content
        loadingErrorView.isVisible = state is PaybackServicesViewModel.State.LoadingError
        networkErrorView.isVisible = state is PaybackServicesViewModel.State.NetworkError
        if (state is PaybackServicesViewModel.State.Content) {
            paybackNumberConnectionView.paybackNumber = state.paybackNumber
            // Content always marks the number view as connected, whatever number it holds.
            paybackNumberConnectionView.setConnected(true)
            paybackNumberConnectionView.onClearClickAction = actions.onClearPaybackNumberClick
            paybackMarketingAgreementText.setText(
                if (state.marketingAgreement) R.string.paybackServices_marketingAgreement_active
                else R.string.paybackServices_marketingAgreement_inactive
            )
            // Clearing first keeps repeated renders from piling up rows; then one TextView is
            // added per service, in the state's order.
            paybackServicesList.removeAllViews()
            state.services.forEach { service ->
                paybackServicesList.addView(TextView(paybackServicesList.context).apply { setText(service.title()) })
            }
            // The unbind info shows only when at least one service is opted in.
            paybackInfoContainer.isVisible = state.services.isNotEmpty()
        }
    }

    /**
     * Gives each service its title string; with no else branch, every PaybackService value needs
     * its own case here.
     */
    private fun PaybackService.title(): Int = when (this) {
        PaybackService.EBON -> R.string.paybackServices_service_ebon
        PaybackService.MARKETING_AGREEMENT -> R.string.paybackServices_service_marketingAgreement
        PaybackService.BONUS_COUPON -> R.string.paybackServices_service_bonusCoupon
    }
}
