/*
 * Shows the notification center screen. The view model's state is drawn by ContentPresenter into
 * the list, loading and error views. An activity-scoped network view model controls an indefinite
 * no-connection snackbar and turns the settings toggles on or off. Both observers are set up in
 * onViewCreated after the binding is assigned, because the renderers read it. onResume tracks a
 * screen view and asks for a refresh, and onPause dismisses the snackbar.
 */
package de.mineto.pushnotification.overview.view

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import autoclear.autoCleared
import com.google.android.material.snackbar.Snackbar
import com.mineto.pushnotification.R
import com.mineto.pushnotification.databinding.FragmentNotificationCenterBinding
import de.mineto.app.core.network.viewmodel.NetworkStateViewModel
import de.mineto.app.core.network.viewmodel.NetworkStateViewModel.NetworkState
import de.mineto.pushnotification.overview.viewmodel.NotificationCenterViewModel
import de.mineto.pushnotification.overview.viewmodel.NotificationCenterViewModel.ViewState
import app.main.navigation.MainNavigator
import notificationcenterinjection.InjectorProvider
import notificationcontent.ContentPresenter
import notificationsettings.SettingsPresenter
import observing.observeNetworkState
import observing.observeState
import org.rewedigital.katana.androidx.viewmodel.activityViewModelNow
import org.rewedigital.katana.androidx.viewmodel.viewModel
import tracking.ScreenTracker

internal class NotificationCenterFragment : Fragment(R.layout.fragment_notification_center) {

    // navigation
    private val navArgs by lazy { MainNavigator(findNavController()) }

    // view binding
    private var binding: FragmentNotificationCenterBinding by autoCleared()

    // injection
    private val injector = InjectorProvider.get()
    private val contentPresenter by injector.inject<ContentPresenter>()
    private val toggleState by injector.inject<SettingsPresenter>()

    // view models
    private val notificationViewModel by injector.viewModel<NotificationCenterViewModel>(this)
    /**
     * Taken from the activity on first access, so the connection state is not owned by this
     * fragment.
     */
    private val networkViewModel by lazy { injector.activityViewModelNow<NetworkStateViewModel>(this) }

    // snack bars for network changes
    private val snackbar = lazy {
        view?.let { Snackbar.make(it, R.string.no_connection, Snackbar.LENGTH_INDEFINITE) }
    }

    private fun onNavigationClick(@Suppress("UNUSED_PARAMETER") view: View) {
        navArgs.navigateUp()
    }

    private fun onNetworkStateChanged(networkState: NetworkState) {
        // Only the two listed states change the UI. Any other state leaves the snackbar and the
        // toggles as they are.
        when (networkState) {
            NetworkState.DISCONNECTED -> {
                snackbar.value?.show()
                // While offline the toggles are disabled: DISCONNECTED shows the snackbar and
                // calls setEnabled(false), and CONNECTED reverses both steps.
                toggleState.setEnabled(false)
            }
            NetworkState.CONNECTED -> {
                snackbar.value?.dismiss()
                toggleState.setEnabled(true)
            }
            else -> Unit
        }
    }

    /**
     * Builds new view and callback bundles on every state change and lets the presenter decide
     * what to show. Topic taps and reload taps call back into the view model.
     */
    private fun onViewStateChange(state: ViewState) = with(contentPresenter) {
        render(
                state = state,
                views = ContentPresenter.ContentViews(
                        recyclerView = binding.notificationsRecyclerView,
                        loadingView = binding.contentProgressView,
                        loadingErrorView = binding.loadingErrorView,
                        emptyErrorView = binding.errorView
                ),
                callbacks = ContentPresenter.ContentCallbacks(
                        onTopicClicked = notificationViewModel::onTopicClicked,
                        onReloadClicked = notificationViewModel::onRetryClicked
                )
        )
    }

    // view lifecycle

    override fun onPause() {
        // Dismissed before pausing so the indefinite snackbar is not left on screen while the
        // fragment is paused.
        snackbar.value?.dismiss()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        ScreenTracker.notificationCenter.screenViewEvent().invoke()
        // Asks for a reload on every resume, including the first one after the view is created.
        notificationViewModel.refresh()
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding = FragmentNotificationCenterBinding.bind(view)
        binding.toolbar.setNavigationOnClickListener(::onNavigationClick)
        // The view model's state is rendered through onViewStateChange, which needs the binding
        // assigned just above.
        observeState(
                viewState = notificationViewModel.state,
                stateRenderer = ::onViewStateChange
        )
        observeNetworkState(
                viewState = networkViewModel.connectionState,
                stateRenderer = ::onNetworkStateChanged
        )
    }
}
