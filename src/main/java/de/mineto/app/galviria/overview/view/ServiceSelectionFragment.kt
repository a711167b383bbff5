/*
 * Runs the screen where the user picks a service type (delivery or pickup) and sends them on to
 * the matching flow. View models and helpers come from an injection scope tied to the fragment
 * lifecycle; most view models are shared with the activity, while the delivery one belongs to this
 * fragment. onViewCreated must assign every view field before it starts observing the delivery
 * state, because each emitted state is passed with those views and fresh click actions to the
 * state binder. Results coming back from navigation (a changed zip code or a pickup availability
 * flag) are fed into the view model or trigger navigation.
 */
package de.mineto.app.galviria.overview.view

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import app.auth4.AuthViewModel
import autoclear.autoCleared
import app.navigation.main.BaseNavActivity
import serviceselection.binder.ServiceSelectionViewStateBinder
import de.mineto.app.galviria.R
import de.mineto.app.galviria.databinding.FragmentServiceSelectionBinding
import service.ServiceViewModel as ServiceSelectionViewModel
import de.mineto.app.style.view.button.ButtonSecondary
import de.mineto.app.style.view.fragment.FullScreenFragment
import app.market.DeliveryMode
import loyalty.di.createModule
import app.click.debounce.observeLiveData
import login.navigation.LoginGuard
import app.navigation3.AppNavigator
import org.rewedigital.katana.Key
import pickup.market.search.PickupMarketSearchState
import pickup.market.search.PickupMarketSearchViewModel
import app.placeholder.ServiceSelectionNavigation
import tracking.ServiceSelectionTracking
import viewmodel.ViewModelProviderFactory as LambdaViewModelFactory
import qualifier.QualifierFactory as ViewModelKeys

class ServiceSelectionFragment
    : FullScreenFragment(R.layout.fragment_service_selection) {
    // Scoped to the activity, so other fragments of the same activity get this instance; the
    // factory lambda runs only when the provider holds none yet. The first access must happen
    // while the fragment is attached, since requireActivity throws otherwise.
    private val serviceTypeViewModel: AuthViewModel by lazy {
        val component = scope
        ViewModelProvider(
            requireActivity(),
            LambdaViewModelFactory {
                val key = ViewModelKeys.create(AuthViewModel::class.java, null)
                // The lookup key pairs the ViewModel type with a qualifier built from the concrete
                // class, so each view model has its own binding in the scope.
                component.context().resolve(Key.of(ViewModel::class.java, key), false).value as ViewModel
            }
        ).get(AuthViewModel::class.java)
    }
    private val navigator: AppNavigator by lazy { AppNavigator(findNavController()) }
    // The tracker's delegate reads this scope while the fragment is being constructed, so the
    // scope is created at that point; this property must stay declared above tracker, or its lazy
    // delegate would still be unset when the tracker reads it.
    private val scope by lazy { createModule(lifecycle) }
    // Unlike the other view models this one uses the fragment as owner, so its state starts fresh
    // for each new fragment instance.
    private val deliveryViewModel: ServiceSelectionViewModel by lazy {
        val component = scope
        ViewModelProvider(
            this,
            LambdaViewModelFactory {
                val key = ViewModelKeys.create(ServiceSelectionViewModel::class.java, null)
                component.context().resolve(Key.of(ViewModel::class.java, key), false).value as ViewModel
            }
        ).get(ServiceSelectionViewModel::class.java)
    }

    // Activity-scoped so that markets loaded by the pickup search flow can be read here when a
    // pickup card is clicked.
    private val zipCodeViewModel: PickupMarketSearchViewModel by lazy {
        val component = scope
        ViewModelProvider(
            requireActivity(),
            LambdaViewModelFactory {
                val key = ViewModelKeys.create(PickupMarketSearchViewModel::class.java, null)
                component.context().resolve(Key.of(ViewModel::class.java, key), false).value as ViewModel
            }
        ).get(PickupMarketSearchViewModel::class.java)
    }
    private val selectionViewModel: LoginGuard by lazy {
        val component = scope
        ViewModelProvider(
            requireActivity(),
            LambdaViewModelFactory {
                val key = ViewModelKeys.create(LoginGuard::class.java, null)
                component.context().resolve(Key.of(ViewModel::class.java, key), false).value as ViewModel
            }
        ).get(LoginGuard::class.java)
    }

    // The injection context is taken when the fragment is created; the tracker itself is resolved on first use.
    private val tracker: ServiceSelectionTracking by scope.context().let { context ->
        lazy {
            context.resolve(Key.of(ServiceSelectionTracking::class.java, null), false).value as ServiceSelectionTracking
        }
    }
    // Parsed once from the fragment arguments and passed unchanged to every navigation call below.
    private val serviceArguments by lazy { ServiceSelectionNavigation.readFromScreen(arguments) }
    private var binding: FragmentServiceSelectionBinding by autoCleared()
    private val contentPresenter: ServiceSelectionViewStateBinder by lazy {
        scope.context().resolve(Key.of(ServiceSelectionViewStateBinder::class.java, null), false).value as ServiceSelectionViewStateBinder
    }
    // Created once per instance, so getScreenType keeps returning the same object.
    private val screenType =
        FullScreenFragment.ScreenType.FitsSystemWindowScreen()

    // These fields are assigned only in onViewCreated; reading any of them earlier throws
    // UninitializedPropertyAccessException.
    private lateinit var selectionTitle: TextView
    private lateinit var selectionNote: TextView
    private lateinit var selectedZipCode: TextView
    private lateinit var noDeliveryTitle: TextView
    private lateinit var noDeliveryNote: TextView
    private lateinit var changeZipButton: ButtonSecondary
    private lateinit var selectionView: ComposeView
    private lateinit var contentView: View
    private lateinit var loadingView: View
    private lateinit var loginButton: ComposeView

    override fun getScreenType() = screenType

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so returning from another screen also records a new screen view.
        BaseNavActivity.navigateUpAction.invoke()
        tracker.trackScreenView()
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(
            view,
            savedInstanceState
        )
        binding = FragmentServiceSelectionBinding.bind(view)
        binding.toolbar.setNavigationOnClickListener { onNavigationClick() }
        // Maps the layout's generic binding ids to the roles the binder expects, for example
        // priceText becomes selectionNote; any change to the layout must keep this mapping in
        // step.
        selectionView = binding.composeBottom
        contentView = binding.scrollContent
        loadingView = binding.skeletonProgress
        selectionTitle = binding.detailText
        selectionNote = binding.priceText
        selectedZipCode = binding.footerText
        noDeliveryTitle = binding.subtitleText
        noDeliveryNote = binding.titleText
        changeZipButton = binding.primaryButton
        loginButton = binding.composeTop
        // Registered only after all view fields are set, because the callback passes them to the
        // binder.
        observeLiveData(deliveryViewModel.stateLiveData, ::onServiceSelectionChanged)
        ServiceSelectionNavigation.observeResult(
            this,
            ::onZipCodeChanged
        )
        ServiceSelectionNavigation.observePickupState(
            this,
            ::onPickupSwitchChanged
        )
        // Called on every view creation, including when the view is rebuilt after back navigation,
        // so the state is reloaded each time.
        deliveryViewModel.fetchServiceState()
    }

    // Builds new Actions for each state so that card clicks use the state bound at that moment.
    // The login state is read once per bind, so a login change shows only when the next service
    // state arrives.
    private fun onServiceSelectionChanged(state: ServiceSelectionViewModel.ServiceState) {
        contentPresenter.bind(
            state = state,
            actions = ServiceSelectionViewStateBinder.Actions(
                onServiceTypeCardClick = {
                    selectServiceType(
                        selectionState = state,
                        serviceType = it
                    )
                },
                onChangeZipCodeClick = {
                    navigator.startPage.openService(
                        DeliveryMode.DELIVERY,
                        serviceArguments
                    )
                },
                onLoginButtonClick = {
                    selectionViewModel.checkLogin(
                        navigator,
                        destinationId = ServiceSelectionNavigation.loginRedirect(),
                        arguments = arguments
                    )
                }
            ),
            views = ServiceSelectionViewStateBinder.Views(
                contentView = contentView,
                loadingView = loadingView,
                selectionView = selectionView,
                selectionTitle = selectionTitle,
                selectionNote = selectionNote,
                noDeliveryTitle = noDeliveryTitle,
                noDeliveryNote = noDeliveryNote,
                changeZipButton = changeZipButton,
                selectedZipCode = selectedZipCode,
                loginButton = loginButton
            ),
            loginState = serviceTypeViewModel.uiState()
        )
    }

    private fun selectServiceType(
        selectionState: ServiceSelectionViewModel.ServiceState,
        serviceType: DeliveryMode
    ) {
        when (serviceType) {
            DeliveryMode.DELIVERY -> {
                tracker.trackDeliverySelected()
                navigator.startPage.openService(
                    serviceType,
                    serviceArguments
                )
            }

            DeliveryMode.PICKUP -> {
                // True only when the shared search state is Markets with a non-empty list; a null
                // or other state, or Markets with an empty list, gives false.
                val isPickupAvailable =
                    !(zipCodeViewModel.state.value as? PickupMarketSearchState.Markets)?.markets.isNullOrEmpty()
                tracker.trackPickupSelected()
                // Example: markets found, delivery reported unavailable and zip code set leads to
                // openGalviRia(true, …); if any of these is missing, for example zipCode is null,
                // the pickup service flow opens instead.
                if (isPickupAvailable && selectionState is ServiceSelectionViewModel.ServiceState.DeliveryServiceNotAvailable && selectionState.zipCode != null) {
                    navigator.startPage.openGalviRia(
                        true,
                        serviceArguments
                    )
                } else {
                    navigator.startPage.openService(
                        serviceType,
                        serviceArguments
                    )
                }
            }

            DeliveryMode.UNKNOWN -> {
                // UNKNOWN has no destination; the click handler throws and the exception is not
                // caught here.
                throw Exception("Unhandled service type: ${serviceType.name}")
            }
        }
    }

    // An available result does nothing; an unavailable one sends the user into the pickup service
    // flow.
    private fun onPickupSwitchChanged(isAvailable: Boolean) {
        if (isAvailable) {
            return
        }
        navigator.startPage.openService(
            DeliveryMode.PICKUP,
            serviceArguments
        )
    }

    private fun onNavigationClick() {
        navigator.navigateBack()
    }

    // Both the changed flag and a possibly null zip code are passed on as received; the view model
    // decides what they mean.
    private fun onZipCodeChanged(
        changed: Boolean,
        newZipCode: String?
    ) {
        deliveryViewModel.updateServiceState(
            changed,
            newZipCode
        )
    }
}
