/*
 * Shows a confirmation screen for unbinding payback services and reacts to what its view model
 * reports. Clicks on the bound views either navigate on, navigate up, or open a confirm dialog
 * whose positive button calls the view model's confirmUnbinding. The view model's events then come
 * back through onEventChanged, which shows a snackbar or a closing dialog that leads back to the
 * overview. The view model and the navigator are created lazily, so they are first built on first
 * use.
 */
package de.mineto.app.payback.servicesunbind.view

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.navigation.fragment.findNavController
import com.google.android.material.snackbar.Snackbar
import de.mineto.app.payback.R
import de.mineto.app.payback.databinding.FragmentPaybackServicesUnbindBinding
import de.mineto.app.payback.servicesunbind.viewmodel.PaybackServicesUnbindViewModel
import de.mineto.app.style.R as StyleR
import de.mineto.app.style.view.dialog.AppDialog
import de.mineto.app.style.view.fragment.FullScreenFragment
import autoclear.autoCleared
import paybackinjection.paybackComponent
import viewutil.ClickListenerBinder
import app.click.debounce.observeLiveEvent
import viewmodelkey.viewModelKey
import navigation.FragmentNavigator
import navigation.NavigationDirection
import org.rewedigital.katana.ComponentContext
import org.rewedigital.katana.Key
import personaldata.PersonalDataViewModel
import viewmodel.ViewModelProviderFactory as ProviderViewModelFactory

/**
 * The layout id is passed to FullScreenFragment, and onViewCreated binds that inflated view.
 */
class PaybackServicesUnbindFragment : FullScreenFragment(R.layout.fragment_payback_services_unbind) {

    // FitsSystemWindowScreen has no lightStatusBar flag; its defaults fit the system windows.
    private val screenType = FullScreenFragment.ScreenType.FitsSystemWindowScreen()

    /**
     * Returns the same instance on every call, so the screen type stays the same for the
     * fragment's lifetime.
     */
    override fun getScreenType(): FullScreenFragment.ScreenType.FitsSystemWindowScreen = screenType

    /**
     * Lazy, because findNavController needs the fragment attached. It is first used in click
     * handlers, which run only after the view exists.
     */
    private val navigator by lazy { FragmentNavigator(findNavController()) }

    /**
     * Assigned in onViewCreated and cleared with the view, so it should be read only while the
     * view is alive.
     */
    private var binding: FragmentPaybackServicesUnbindBinding by autoCleared()

    /**
     * The DI scope is looked up once, when the fragment is constructed, and both lazy lookups
     * below use it.
     */
    private val scope = paybackComponent()

    // Resolves the view model from the DI scope and keeps it in this fragment's ViewModelStore.
    private val viewModel by lazy {
        val owner: ViewModelStoreOwner = this
        // ViewModelProvider calls this factory only when the fragment's store holds no instance
        // yet. After a configuration change, the stored view model is reused and the DI scope is
        // not asked again.
        val provider = ViewModelProvider(owner, ProviderViewModelFactory {
            ComponentContext.resolve(
                scope.context(),
                Key.of(
                    Key.Companion,
                    ViewModel::class.java,
                    viewModelKey(PaybackServicesUnbindViewModel::class.java, null),
                    null,
                    null,
                    12,
                    null
                ),
                false,
                null,
                4,
                null
            ).value as ViewModel
        })
        // The factory's result is cast to the requested class, so the DI binding under this key
        // must produce a PaybackServicesUnbindViewModel.
        provider.get(PaybackServicesUnbindViewModel::class.java)
    }

    private val payback by lazy {
        ComponentContext.resolve(
            scope.context(),
            Key.of(Key.Companion, PersonalDataViewModel::class.java, null, null, null, 12, null),
            false,
            null,
            4,
            null
        ).value as PersonalDataViewModel
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This must run before the listener setup below, because each of those lines reads
        // binding.
        binding = FragmentPaybackServicesUnbindBinding.bind(view)
        ClickListenerBinder.bind(binding.kbgUnbindPaybackServices) {
            navigator.navigate(resources, NavigationDirection.Next)
        }
        ClickListenerBinder.bind(binding.btPaybackServicesConfirm) {
            showConfirmDialog()
        }
        binding.tbPaybackServicesToolbar.setNavigationOnClickListener {
            navigator.navigateUp()
        }
        // Each event delivered from viewModel.events is passed to onEventChanged.
        observeLiveEvent(viewModel.events, ::onEventChanged)
    }

    private fun onEventChanged(event: PaybackServicesUnbindViewModel.PaybackEvent) {
        when {
            // NetworkError is matched by equality and the other two by type. An event that matches
            // none of the branches is ignored.
            event == PaybackServicesUnbindViewModel.PaybackEvent.NetworkError -> {
                showNetworkErrorSnackbar()
            }
            event is PaybackServicesUnbindViewModel.PaybackEvent.ShowSnackbar -> {
                showSnackbar()
            }
            event is PaybackServicesUnbindViewModel.PaybackEvent.ShowBackToOverview -> {
                showBackToOverviewDialog()
            }
        }
    }

    private fun showSnackbar() {
        // An event can arrive while the view is null, and then no snackbar is shown.
        view?.let { view ->
            Snackbar.make(view, R.string.payback_services_unbind_snackbar, Snackbar.LENGTH_LONG).show()
        }
    }

    private fun showNetworkErrorSnackbar() {
        view?.let { view ->
            Snackbar.make(view, StyleR.string.network_error_state_title, Snackbar.LENGTH_LONG).show()
        }
    }

    /**
     * Unbinding starts only from the positive button. The negative button is given no action here.
     */
    private fun showConfirmDialog() {
        AppDialog.showTitleAndDescription(
            context,
            getString(R.string.payback_services_unbind_confirm_title),
            getString(R.string.payback_services_unbind_confirm_subtitle),
            AppDialog.ClickActions(
                onPositiveClickText = getString(R.string.payback_services_unbind_confirm_positive),
                onPositiveClickAction = viewModel::confirmUnbinding,
                onNegativeClickText = getString(R.string.payback_services_unbind_confirm_negative)
            )
        )
    }

    /**
     * navigator.backToOverviewHandler() is evaluated when the dialog is built, not when its button
     * is pressed.
     */
    private fun showBackToOverviewDialog() {
        AppDialog.showTitleAndDescription(
            context,
            getString(R.string.payback_services_unbind_ended_modal_title),
            getString(R.string.payback_services_unbind_ended_modal_subtitle),
            AppDialog.ClickActions(
                onPositiveClickText = getString(R.string.payback_services_unbind_ended_modal_positive),
                onPositiveClickAction = navigator.backToOverviewHandler()::backToOverview)
        )
    }
}
