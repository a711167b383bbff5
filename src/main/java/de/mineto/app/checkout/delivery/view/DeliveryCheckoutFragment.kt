/*
 * Runs the delivery checkout screen: it binds the layout, pulls a renderer, trackers, a profile
 * store, settings and four view models out of a Katana scope, and wires their streams to handlers.
 * Each state from the shared checkout view model is handed to the renderer together with callbacks
 * that send clicks back to that view model or to the navigator. One-off actions from the shared
 * and delivery view models open dialogs or navigate, and login changes are passed on to both of
 * them. The order-modify state from the shipping view model locks or unlocks the address controls.
 * Data is refreshed on resume and when the shared view model emits Entered.
 */
package de.mineto.app.checkout.delivery.view

import analytics.Tracking
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import autoclear.autoCleared
import checkoutnavigation.CheckoutSuccessParams
import dateformat.DateFormatter
import app.auth4.AuthViewModel
import app.login2.AuthState
import de.mineto.app.checkout.common.viewmodel.DeliveryCheckoutStateSharedViewModel
import de.mineto.app.checkout.common.viewmodel.DeliveryCheckoutStateSharedViewModel.Action
import de.mineto.app.checkout.common.viewmodel.DeliveryCheckoutStateSharedViewModel.Event
import de.mineto.app.checkout.databinding.FragmentDeliveryCheckoutBinding
import de.mineto.app.checkout.delivery.viewmodel.DeliveryCheckoutViewModel
import de.mineto.app.data.shop.orders.model.OrderModifyState
import de.mineto.app.domain.shop.checkout.delivery.state.DeliveryCheckoutState
import de.mineto.app.mobile.checkout.R
import dialog.AddressDialogs
import dialogs.AlertDialogs
import dialogs.PaybackInputDialog
import app.market.DeliveryMode
import injection.KatanaScopes
import app.navigation3.LegalDocument
import app.main.navigation.MainNavigator
import org.rewedigital.katana.Key
import renderer.DeliveryCheckoutRenderer
import tracking.ScreenTracker
import checkout.CheckoutSettings
import shipping.ShippingViewModel
import profile.UserProfileStore
import tracking.CheckoutTracker
import app.click.debounce.Gone
import app.click.debounce.Visible
import app.click.debounce.collectFlow
import app.click.debounce.collectSharedFlow
import app.click.debounce.collectStateFlow
import app.click.debounce.setVisibilityAll
import app.click.debounce.setVisibilityState
import viewmodel.ViewModelProviderFactory as ViewModelFactoryAdapter
import qualifier.QualifierKeys

class DeliveryCheckoutFragment : Fragment(R.layout.fragment_delivery_checkout) {

    private val navigator by lazy { MainNavigator(findNavController()) }

    private var binding: FragmentDeliveryCheckoutBinding by autoCleared()

    private val katanaScope by lazy { KatanaScopes.scope() }

    private val renderer: DeliveryCheckoutRenderer by lazy {
        // Resolved from the Katana scope the first time it is read, which is the first call to
        // onStateChanged; the cast assumes the binding under this key yields a
        // DeliveryCheckoutRenderer.
        katanaScope.context().resolve(Key.of(DeliveryCheckoutRenderer::class.java, null), false).value as DeliveryCheckoutRenderer
    }

    // View models are created by the Katana component through a keyed factory
    private val authViewModel: AuthViewModel by lazy {
        val component = katanaScope
        // Scoped to the activity, so the instance lives in the activity's ViewModelStore and other
        // fragments asking for AuthViewModel get the same one; the factory lambda only runs when
        // that store holds none yet.
        ViewModelProvider(requireActivity(), ViewModelFactoryAdapter {
            component.context().resolve(
                Key.of(ViewModel::class.java, QualifierKeys.viewModelName(AuthViewModel::class.java, null)),
                false
            ).value as ViewModel
        }).get(AuthViewModel::class.java)
    }

    private val deliveryViewModel: DeliveryCheckoutViewModel by lazy {
        val component = katanaScope
        // Scoped to this fragment, unlike the auth and shared checkout view models, so its state
        // lasts only as long as this fragment's ViewModelStore.
        ViewModelProvider(this, ViewModelFactoryAdapter {
            component.context().resolve(
                Key.of(ViewModel::class.java, QualifierKeys.viewModelName(DeliveryCheckoutViewModel::class.java, null)),
                false
            ).value as ViewModel
        }).get(DeliveryCheckoutViewModel::class.java)
    }

    private val orderViewModel: DeliveryCheckoutStateSharedViewModel by lazy {
        val component = katanaScope
        // Activity-scoped like AuthViewModel; state, actions, payback results and events all come
        // from this shared instance.
        ViewModelProvider(requireActivity(), ViewModelFactoryAdapter {
            component.context().resolve(
                Key.of(ViewModel::class.java, QualifierKeys.viewModelName(DeliveryCheckoutStateSharedViewModel::class.java, null)),
                false
            ).value as ViewModel
        }).get(DeliveryCheckoutStateSharedViewModel::class.java)
    }

    private val shippingViewModel: ShippingViewModel by lazy {
        val component = katanaScope
        // Fragment-scoped; only its order-modify state is read here.
        ViewModelProvider(this, ViewModelFactoryAdapter {
            component.context().resolve(
                Key.of(ViewModel::class.java, QualifierKeys.viewModelName(ShippingViewModel::class.java, null)),
                false
            ).value as ViewModel
        }).get(ShippingViewModel::class.java)
    }

    private val checkoutTracker: CheckoutTracker by lazy {
        katanaScope.context().resolve(Key.of(CheckoutTracker::class.java, null), false).value as CheckoutTracker
    }

    private val shopState: UserProfileStore by lazy {
        katanaScope.context().resolve(Key.of(UserProfileStore::class.java, null), false).value as UserProfileStore
    }

    private val checkoutSettings: CheckoutSettings by lazy {
        katanaScope.context().resolve(Key.of(CheckoutSettings::class.java, null), false).value as CheckoutSettings
    }

    /**
     * Holds the most recently opened payback dialog so later PaybackResult actions can show an
     * error in it or close it; while it is null those results have no visible effect because of
     * the safe calls.
     */
    private var paybackDialog: PaybackInputDialog? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Must be assigned before the collectors below start, because onStateChanged and
        // onOrderModifyStateChanged read binding.
        binding = FragmentDeliveryCheckoutBinding.bind(view)

        binding.toolbar.setNavigationOnClickListener { navigator.navigateUp() }

        // The shared view model feeds three streams: its whole state for rendering, one-off
        // actions, and events.
        collectStateFlow(orderViewModel.state, ::onStateChanged)
        collectFlow(orderViewModel.actions(), ::onDeliveryCheckoutStateAction)
        collectFlow(deliveryViewModel.actions(), ::onAction)
        collectStateFlow(authViewModel.uiState(), ::onLoginStateChanged)
        collectStateFlow(shippingViewModel.orderModifyState(), ::onOrderModifyStateChanged)
        collectSharedFlow(orderViewModel.events()) { event -> handleOrderEvent(event) }

        setupPaybackButton()
    }

    private fun setupPaybackButton() {
        binding.paybackVoucher.addPaybackButton.setOnClickListener {
            // Each click builds a new dialog and replaces the stored reference; the submitted
            // number goes straight to onAddPaybackNumber, and its outcome comes back as an
            // Action.PaybackResult in onDeliveryCheckoutStateAction.
            paybackDialog = PaybackInputDialog(requireContext()).apply {
                setOnSubmitListener(orderViewModel::onAddPaybackNumber)
                show()
            }
        }
    }

    private fun onAction(action: DeliveryCheckoutViewModel.Action) {
        when (action) {
            is DeliveryCheckoutViewModel.Action.Back -> navigator.popBack()
            is DeliveryCheckoutViewModel.Action.Confirm -> {
                // Timeslot selection receives the profile read from the store at the moment
                // Confirm arrives.
                navigator.timeslotNavigator().navigateSelectTimeslot(shopState.getProfile())
            }
        }
    }

    private fun onDeliveryCheckoutStateAction(action: Action) {
        // For CheckoutSuccess the timeslot label is built from the start's date plus the start and
        // end times in checkout_timeslot_date_range, while the same bounds are also passed as
        // millis; the order type is fixed to DELIVERY and the payment type is null.
        when (action) {
            is Action.PaybackResult.Failure -> paybackDialog?.showErrorMessage(getString(R.string.checkout_payback_generic_error))
            is Action.PaybackResult.InvalidNumber -> paybackDialog?.showErrorMessage(getString(R.string.checkout_payback_invalid_number))
            is Action.PaybackResult.Success -> {
                // On success the dialog is closed first, then the shared view model is told
                // payback entry is finished.
                paybackDialog?.close()
                orderViewModel.markPaybackDone(isPaybackDone = true)
            }
            is Action.OpenPaymentMethods -> navigator.checkoutNavigator().openPaymentMethods()
            is Action.Navigation.ShowLoading -> {
                // Only the content container is hidden here.
                binding.contentContainer.setVisibilityState(Gone)
            }
            is Action.Navigation.CheckoutSuccess -> navigator.checkoutNavigator().navigateCheckoutSuccess(
                CheckoutSuccessParams(
                    orderType = DeliveryMode.DELIVERY,
                    orderId = action.orderId,
                    paymentType = null,
                    timeSlot = getString(
                        R.string.checkout_timeslot_date_range,
                        DateFormatter.formatDate(action.timeslot.start),
                        DateFormatter.formatTime(action.timeslot.start),
                        DateFormatter.formatTime(action.timeslot.end)
                    ),
                    timeSlotStart = DateFormatter.toMillis(action.timeslot.start),
                    timeSlotEnd = DateFormatter.toMillis(action.timeslot.end),
                    isOrderModification = action.isOrderModification
                )
            )
            Action.OpenCart -> navigator.checkoutNavigator().openCart()
            is Action.Navigation.PaymentDetails -> {
                // When details is null, the action is dropped and no navigation happens.
                action.paymentDetailsWithMethods.details?.let {
                    navigator.checkoutNavigator().openPaymentDetails(
                        it.cashPaymentMethodId,
                        it.selectedPaymentMethodId,
                        it.shoppingListId
                    )
                }
            }
            is Action.ShowAddressDialog -> {
                // The overlay is reported as dismissed before the address dialog opens; the
                // dialog's zip code and address list choices go to the matching navigators.
                checkoutTracker.dismissOverlay()
                AddressDialogs.show(
                    context = requireContext(),
                    messages = action.messages,
                    redirectMessages = action.redirectMessages,
                    addressResult = action.address,
                    onZipCode = navigator.zipCodeNavigator::zipCodeSelection,
                    onAddressList = navigator.addressNavigator::deliveryAddressList
                )
            }
        }
    }

    private fun handleOrderEvent(event: Event) {
        when (event) {
            // Entering the checkout records screen tracking and then reloads checkout data.
            Event.Entered -> {
                Tracking.track(this)
                orderViewModel.onRefreshData()
            }
        }
    }

    private fun onLoginStateChanged(authState: AuthState) {
        // Only a completed login step or a logout reach the view models, each reaching both in the
        // same order, delivery first; every other auth state is ignored.
        when (authState) {
            is AuthState.LoginStep.LoginStepComplete -> {
                deliveryViewModel.onSessionStarted()
                orderViewModel.onLoggedIn()
            }
            is AuthState.LogoutState -> {
                deliveryViewModel.onSessionEnded()
                orderViewModel.onLoggedOut()
            }
            else -> Unit
        }
    }

    private fun onOrderModifyStateChanged(state: OrderModifyState) {
        // The view lists are rebuilt on every emission from the current binding.
        val buttons = with(binding) {
            listOf(order.invoiceAddressContainer, order.deliveryAddressContainer)
        }

        val labels = with(binding) {
            listOf(order.invoiceAddressLabel, order.deliveryAddressLabel)
        }

        val dynamicViews = with(binding) {
            listOf<View>(order.bottomDivider, order.differentAddressSwitchContainer)
        }

        when (state) {
            is OrderModifyState.Loading -> {
                // While loading, the divider and switch container are hidden, the address
                // containers stop taking clicks, and the labels' compound drawables get alpha 0,
                // which hides them without changing the label layout.
                dynamicViews.setVisibilityAll(Gone)
                buttons.forEach { it.isEnabled = false }
                labels.forEach { button ->
                    button.compoundDrawables.forEach { drawable -> drawable?.alpha = 0 }
                }
            }

            is OrderModifyState.Idle -> {
                // Idle reverses the loading case: alpha 255 makes the drawables fully opaque
                // again.
                dynamicViews.setVisibilityAll(Visible)
                buttons.forEach { it.isEnabled = true }
                labels.forEach { button ->
                    button.compoundDrawables.forEach { drawable -> drawable?.alpha = 255 }
                }
            }
        }
    }

    private fun onStateChanged(state: DeliveryCheckoutState) {
        // A fresh Callbacks object is built for every state; onSignInClicked forwards the same
        // flag to both overlay tracking and the loading flag, and retry and continue both just
        // reload data.
        renderer.render(
            state = state,
            binding = binding,
            callbacks = DeliveryCheckoutRenderer.Callbacks(
                onSignInClicked = {
                    checkoutTracker.setOverlayVisible(it)
                    orderViewModel.setLoading(it)
                },
                onShowError = {
                    showError(it)
                },
                onInvoiceAddressClick = navigator.addressNavigator::invoiceAddress,
                onDeliveryAddressClick = navigator.addressNavigator::deliveryAddressList,
                onChangeShoppingList = { navigator.shoppingListNavigator.open(true) },
                onPaymentMethodClicked = orderViewModel::onPaymentClicked,
                onClickTermsAndConditions = { navigator.navigateTo(LegalDocument.TermsAndConditions) },
                onClickTermsOfUser = { navigator.navigateTo(LegalDocument.TermsOfUse) },
                onClickPrivacyPolicy = { navigator.navigateTo(LegalDocument.PrivacyAndPolicy) },
                onRetry = orderViewModel::onRefreshData,
                onContinueClick = orderViewModel::onRefreshData,
                onPlaceOrderClicked = orderViewModel::onOrderNowClicked
            )
        )
    }

    private fun showError(message: String) {
        // The paybackFailed event is recorded for every error shown through this method;
        // dismissing the alert records cartEditTapped and passes the dialog's message to
        // onErrorDismissed.
        checkoutTracker.paybackFailed()
        AlertDialogs.show(context, message) { userMessage ->
            checkoutTracker.cartEditTapped()
            orderViewModel.onErrorDismissed(userMessage)
        }
    }

    override fun onResume() {
        super.onResume()
        // Reloads data on every resume, on top of the reload triggered by the Entered event, then
        // records the checkout and screen view tracking.
        orderViewModel.onRefreshData()
        checkoutTracker.checkoutViewed()
        ScreenTracker.deliveryCheckout.screenViewEvent().invoke()
    }

    companion object
}
