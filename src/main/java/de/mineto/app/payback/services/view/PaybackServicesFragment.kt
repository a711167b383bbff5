/*
 * Shows a full-screen list of card services. The activity-scoped shared view model supplies the
 * card number and service list, which are handed to this screen's own view model to load. Each
 * state that view model emits is drawn by the injected renderer, using the bound views and a set
 * of click callbacks. One-off events from both view models open dialogs or show delayed messages,
 * and confirming the expiry dialog asks the view model to delete the card number.
 */
package de.mineto.app.payback.services.view

import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import de.mineto.app.payback.R
import de.mineto.app.payback.common.viewmodel.SharedPaybackViewModel
import de.mineto.app.payback.databinding.FragmentPaybackServicesBinding
import de.mineto.app.payback.services.viewmodel.PaybackServicesViewModel
import de.mineto.app.style.view.dialog.AppDialog
import de.mineto.app.style.view.fragment.FullScreenFragment
import paybackinjection.paybackComponent
import app.click.debounce.observeLiveData
import app.click.debounce.observeLiveEvent
import messages.showDelayedMessage
import navigation.AppNavigator
import org.rewedigital.katana.androidx.viewmodel.viewModel
import renderer.PaybackServicesRenderer
import autoclear.autoCleared

class PaybackServicesFragment : FullScreenFragment(R.layout.fragment_payback_services) {

    // FitsSystemWindowScreen has no fitToTopSystemWindow flag; its defaults fit the system windows.
    private val screenType = ScreenType.FitsSystemWindowScreen()

    override fun getScreenType(): ScreenType.FitsSystemWindowScreen = screenType

    /**
     * Lazy, so the navigation controller is looked up only when a click callback first uses it,
     * after the fragment is attached.
     */
    private val navigator by lazy { AppNavigator(findNavController()) }

    /**
     * Assigned in onViewCreated before any observer is registered, so onStateChanged can always
     * read it.
     */
    private var binding: FragmentPaybackServicesBinding by autoCleared()

    /**
     * Scoped to the activity, so this instance and its data and events are shared with other
     * fragments of the same activity.
     */
    private val sharedViewModel: SharedPaybackViewModel by activityViewModels()

    private val injector = paybackComponent()
    private val renderer: PaybackServicesRenderer by injector.inject()
    private val viewModel: PaybackServicesViewModel by injector.viewModel(this)

    /**
     * Runs on each emission of the shared services, so a new number or list triggers a fresh load.
     */
    private fun loadContent(services: SharedPaybackViewModel.PaybackServices) {
        viewModel.load(
            services.paybackNumber,
            services.serviceList
        )
    }

    /**
     * Only the positive button deletes the number; the cancel button is given no action.
     */
    private fun onClearPaybackNumberClick() {
        AppDialog.showTitleAndDescription(
            context = context,
            title = getString(R.string.paybackServices_alert_areYouSureItsExpired),
            description = getString(R.string.paybackServices_alert_deletePaybackCardUnderstandDescription),
            clickActions = AppDialog.ClickActions(
                getString(R.string.paybackServices_alert_iUnderstand),
                viewModel::deletePaybackNumber,
                onNegativeClickText = getString(R.string.cancel)
            )
        )
    }

    /**
     * Any event other than the back-to-overview request is ignored here.
     */
    private fun onEventChanged(event: PaybackServicesViewModel.PaybackEvent) {
        if (event is PaybackServicesViewModel.PaybackEvent.ShowBackToOverviewDialog) {
            showBackToOverviewDialog()
        }
    }

    private fun onSharedEventChanged(event: SharedPaybackViewModel.PaybackEvent) {
        if (event is SharedPaybackViewModel.PaybackEvent.ShowMessage) {
            // The message is posted through showDelayedMessage with a 700 ms delay.
            showDelayedMessage(this, event.message, 0, 700L)
        }
    }

    /**
     * Views and actions are rebuilt on every state, and the renderer gets both together with the
     * state in one Params object.
     */
    private fun onStateChanged(state: PaybackServicesViewModel.State) {
        val views = with(binding) {
            PaybackServicesRenderer.Views(
                toolbar,
                paybackServicesContent,
                loadingErrorView,
                networkErrorView,
                paybackNumberConnectionView,
                paybackInfoHeadline,
                paybackInfoText,
                paybackMarketingAgreementText,
                paybackServicesList,
                paybackInfoContainer
            )
        }
        // Both retry callbacks go to the shared view model, so a retry from either error view is
        // handled there.
        val actions = PaybackServicesRenderer.Actions(
            ::onClearPaybackNumberClick,
            sharedViewModel::retry,
            sharedViewModel::retry,
            navigator.payback::servicesUnbind,
            navigator.payback::marketingAgreement,
            navigator::back
        )
        renderer.render(PaybackServicesRenderer.Params(views, state, actions))
    }

    /**
     * Offers only one button, which navigates back to the overview.
     */
    private fun showBackToOverviewDialog() {
        AppDialog.showTitleAndDescription(
            context = context,
            title = getString(R.string.paybackServices_alert_finalizeFormDialog_title),
            description = getString(R.string.paybackServices_alert_finalizeFormDialog_description),
            clickActions = AppDialog.ClickActions(
                getString(R.string.paybackServices_alert_finalizeFormDialog_viewPaybackCard),
                navigator.payback::backToOverview
            )
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding = FragmentPaybackServicesBinding.bind(view)
        // Observers are registered only after the binding is assigned.
        observeLiveData(viewModel.state, ::onStateChanged)
        observeLiveData(sharedViewModel.paybackServices, ::loadContent)
        observeLiveEvent(viewModel.events, ::onEventChanged)
        observeLiveEvent(sharedViewModel.events, ::onSharedEventChanged)
    }
}
