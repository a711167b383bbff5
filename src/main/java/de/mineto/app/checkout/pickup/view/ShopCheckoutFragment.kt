/*
 * Runs the pickup checkout screen. Each resume checks the shared auth state and the view model's
 * timeslot, then either reloads the cart, leaves the screen, or sends the user to pick a timeslot.
 * After login, setUpContent sets up the item list, the Payback button and the retry action, then
 * observes the view model's state and one-shot events. State changes decide which of the loading,
 * error or content views is shown and fill in the loaded model. Events open dialogs, show
 * snackbars and lead to the success screen, and the contentSetUp flag makes this setup run once
 * for each new view.
 */
package de.mineto.app.checkout.pickup.view

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.snackbar.Snackbar
import de.mineto.app.checkout.databinding.FragmentShopCheckoutBinding
import de.mineto.app.checkout.pickup.viewmodel.ShopCheckoutViewModel
import checkout.R
import app.auth4.AuthViewModel
import app.login2.AuthState
import binders.bindShopCheckout
import checkoutdi.getScope
import checkoutitems.CheckoutItemAdapter
import checkoutnavigation.CheckoutSuccessParams
import dateformat.DateFormatter
import dialogs.AlertDialogs
import dialogs.ConfirmDialogs
import dialogs.PaybackInputDialog
import dialogs.ProgressDialogs
import autoclear.autoCleared
import app.main.navigation.MainNavigator
import navigationutils.navigateBack
import app.click.debounce.observeLiveData as observe
import app.click.debounce.observeLiveEvent as observeEvent
import tracking.ScreenTracking
import checkout.CheckoutSettings
import profile.UserProfileStore
import tracking.CheckoutTracker
import viewmodel.ViewModelProviderFactory as ViewModelFactory
import org.rewedigital.katana.androidx.viewmodel.viewModelName
import uihelpers.ViewStateSwitcher

class ShopCheckoutFragment : Fragment(R.layout.fragment_shop_checkout) {

    /**
     * Lazy because findNavController only works once the fragment sits in a nav host; it is first
     * read in onResume or in a click handler.
     */
    private val navigator by lazy { MainNavigator(findNavController()) }
    /**
     * Assigned in onViewCreated; every handler below reads it, so they rely on a view being
     * present.
     */
    private var binding: FragmentShopCheckoutBinding by autoCleared()

    /**
     * Taken when the fragment is constructed; every injectNow lookup below resolves from this one
     * scope.
     */
    private val scope = getScope()

    // View models are resolved from the DI component by their view model key
    private val viewModel: ShopCheckoutViewModel by lazy {
        // ViewModelProvider calls the factory lambda only when the fragment has no stored instance
        // yet, so later reads return the same view model.
        ViewModelProvider(this, ViewModelFactory {
            scope.injectNow<ViewModel>(viewModelName(ShopCheckoutViewModel::class.java, null))
        }).get(ShopCheckoutViewModel::class.java)
    }

    private val viewStateSwitcher by lazy { scope.injectNow<ViewStateSwitcher>() }
    private val checkoutTracker by lazy { scope.injectNow<CheckoutTracker>() }
    private val checkoutAdapter by lazy { scope.injectNow<CheckoutItemAdapter>() }
    private val authViewModel: AuthViewModel by lazy {
        // Scoped to the activity, not the fragment, so this fragment reads the same auth state as
        // other screens of the activity.
        ViewModelProvider(requireActivity(), ViewModelFactory {
            scope.injectNow<ViewModel>(viewModelName(AuthViewModel::class.java, null))
        }).get(AuthViewModel::class.java)
    }
    private val shopState by lazy { scope.injectNow<UserProfileStore>() }
    private val checkoutSettings by lazy { scope.injectNow<CheckoutSettings>() }

    /**
     * Lets Payback result events reach the dialog opened most recently; it stays null until the
     * button is first tapped.
     */
    private var paybackDialog: PaybackInputDialog? = null
    /**
     * Holds the progress dialog from ShowProgress, so that a failed order or the move to the
     * success screen can dismiss it.
     */
    private var activeDialog: AlertDialog? = null
    /**
     * Set after the first setup on a logged-in resume and reset for each new view.
     */
    private var contentSetUp = false

    override fun onResume() {
        super.onResume()
        // Tracking fires on every resume, whatever branch follows.
        checkoutTracker.checkoutViewed()
        ScreenTracking.SHOP_CHECKOUT.onShown()
        when {
            // Logged in: the cart is reloaded on every resume and the content wired up once per view.
            isLoadedState() -> {
                viewModel.loadCart()
                if (!contentSetUp) {
                    setUpContent()
                    contentSetUp = true
                }
            }
            // The user is not logged in but a timeslot is already active, so the screen is simply
            // popped.
            viewModel.hasActiveTimeslot() -> navigator.popBack()
            else -> {
                // The user has no login and no timeslot, so a loading state is shown with the
                // timeslot dialog requested, and the user is sent to timeslot selection for the
                // stored profile.
                viewModel.showLoadingTimeslot(shouldShowTimeslotDialog = true)
                navigator.timeslotNavigator().navigateSelectTimeslot(shopState.getProfile())
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding = FragmentShopCheckoutBinding.bind(view)
        // A new view brings new bindings and a new viewLifecycleOwner, so the next logged-in
        // resume must run setUpContent again.
        contentSetUp = false
        binding.toolbar.setNavigationOnClickListener(::onNavigationClick)
    }

    private fun setUpContent() {
        // Registers the three containers for this view's lifecycle; onStateChange later activates
        // exactly one of them.
        viewStateSwitcher.prepareForReveal(viewLifecycleOwner) {
            listOf<ViewGroup>(
                binding.content,
                binding.networkErrorView,
                binding.loadingView
            )
        }
        binding.orderItems.products.run {
            adapter = checkoutAdapter
            // With no item animator, list updates from submitList are not animated.
            itemAnimator = null
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        }
        binding.paybackInputBtn.setOnClickListener(::showPaybackDialog)
        binding.networkErrorView.setOnNetworkErrorAction {
            viewModel.loadCart()
        }

        // The observers are only registered here, so state and events are not rendered until a
        // resume finds the user logged in.
        observe(viewModel.state, ::onStateChange)
        observeEvent(viewModel.onEvent, ::onEventFired)
    }

    private fun showPaybackDialog(view: View) {
        // Each tap builds a new dialog and overwrites the reference, so only the newest dialog
        // gets later Payback results.
        paybackDialog = PaybackInputDialog(requireContext()).also {
            it.setOnSubmitListener { paybackNumberInput ->
                viewModel.submitPaybackNumber(paybackNumberInput)
            }
            it.show()
        }
    }

    /**
     * Only LoginStepComplete counts as logged in; a null value or any other login step fails the
     * check.
     */
    private fun isLoadedState() = authViewModel.uiState().value is AuthState.LoginStep.LoginStepComplete

    private fun onEventFired(event: ShopCheckoutViewModel.Event) {
        when (event) {
            is ShopCheckoutViewModel.Event.RetryDone -> {
                binding.networkErrorView.isRetrying = false
            }
            is ShopCheckoutViewModel.Event.RetryStarted -> {
                binding.networkErrorView.isRetrying = true
            }
            is ShopCheckoutViewModel.Event.PaybackError -> {
                checkoutTracker.paybackFailed()
                // The dialog callback records a cart-edit tap, then passes its message to
                // showCart.
                AlertDialogs.show(context, event.message) { message ->
                    checkoutTracker.cartEditTapped()
                    viewModel.showCart(message)
                }
            }
            is ShopCheckoutViewModel.Event.PhoneNumberUpdateRequested -> ConfirmDialogs.show(context, event.msg, onOk = viewModel::onPhoneNumberUpdated)
            is ShopCheckoutViewModel.Event.PhoneNumberUpdateDialog -> ConfirmDialogs.show(context, event.msg, onOk = viewModel::onPhoneNumberUpdated)
            is ShopCheckoutViewModel.Event.NavigateBack -> navigator.backNavigator().navigateBack()
            is ShopCheckoutViewModel.Event.PaybackResult.UserError -> {
                // isUserError true picks the invalid-number text and false picks the generic
                // error; the text appears in the open Payback dialog, if there is one.
                val msg = when (event.isUserError) {
                    true -> getString(R.string.checkout_payback_invalid_number)
                    false -> getString(R.string.checkout_payback_generic_error)
                }
                paybackDialog?.showErrorMessage(msg)
            }
            is ShopCheckoutViewModel.Event.PaybackResult.Success -> {
                // On success the input is locked and the cart is loaded again.
                paybackDialog?.disableInput()
                viewModel.loadCart()
            }
            is ShopCheckoutViewModel.Event.OrderFailed -> {
                // The snackbar is only shown while the fragment has a view.
                view?.let { Snackbar.make(it, "Order Create Failed", Snackbar.LENGTH_SHORT).show() }
                activeDialog?.dismiss()
            }
            is ShopCheckoutViewModel.Event.ShowProgress -> {
                // Created from the fragment's context and shown at once; later events dismiss it
                // through this reference.
                activeDialog = ProgressDialogs.create(requireContext()).also { it.show() }
            }
            is ShopCheckoutViewModel.Event.TimeslotSelected -> {
                // The range text is the start date, start time and end time filled into one
                // resource string, and the raw start and end are also passed as millis.
                navigator.checkoutNavigator().navigateCheckoutSuccess(
                    CheckoutSuccessParams(
                        orderId = "${viewModel.cartId.value}",
                        paymentType = event.paymentType,
                        timeSlot = getString(
                            R.string.checkout_timeslot_date_range,
                            DateFormatter.formatDate(event.timeSlotItem.timeSlot.startTime),
                            DateFormatter.formatTime(event.timeSlotItem.timeSlot.startTime),
                            DateFormatter.formatTime(event.timeSlotItem.timeSlot.endTime)
                        ),
                        timeSlotStart = DateFormatter.toMillis(event.timeSlotItem.timeSlot.startTime),
                        timeSlotEnd = DateFormatter.toMillis(event.timeSlotItem.timeSlot.endTime),
                        orderType = event.orderType
                    )
                )
                activeDialog?.dismiss()
            }
            is ShopCheckoutViewModel.Event.TimeslotSelectedWithAddress -> {
                // Same as the branch above, but the slot comes from checkoutTimeslots, and the
                // email, repeated email and phone fields are read from the form at the moment the
                // event arrives.
                navigator.checkoutNavigator().navigateCheckoutSuccess(
                    CheckoutSuccessParams(
                        orderId = "${viewModel.cartId.value}",
                        paymentType = event.paymentType,
                        timeSlot = getString(
                            R.string.checkout_timeslot_date_range,
                            DateFormatter.formatDate(event.checkoutTimeslots.availabilityTimeSlot.startTime),
                            DateFormatter.formatTime(event.checkoutTimeslots.availabilityTimeSlot.startTime),
                            DateFormatter.formatTime(event.checkoutTimeslots.availabilityTimeSlot.endTime)
                        ),
                        timeSlotStart = DateFormatter.toMillis(event.checkoutTimeslots.availabilityTimeSlot.startTime),
                        timeSlotEnd = DateFormatter.toMillis(event.checkoutTimeslots.availabilityTimeSlot.endTime),
                        email = binding.checkoutEmails.checkoutEmail.text.toString(),
                        email2 = binding.checkoutEmails.checkoutEmailRepeat.text.toString(),
                        phoneNum = binding.checkoutEmails.phoneNumber.text.toString(),
                        orderType = event.orderType
                    )
                )
                activeDialog?.dismiss()
            }
        }
    }

    /**
     * Each state shows one container; Loaded also submits the order items to the adapter and binds
     * the rest of the model.
     */
    private fun onStateChange(state: ShopCheckoutViewModel.State) {
        when (state) {
            is ShopCheckoutViewModel.State.Loading -> {
                viewStateSwitcher.activate(binding.loadingView)
            }
            is ShopCheckoutViewModel.State.Error -> viewStateSwitcher.activate(binding.networkErrorView)
            is ShopCheckoutViewModel.ContentState.Loaded -> {
                viewStateSwitcher.activate(binding.content)
                checkoutAdapter.submitList(state.model.orderDetails)
                bindShopCheckout(
                    binding = binding,
                    navArgs = navigator,
                    viewModel = viewModel,
                    model = state.model,
                    allowPaybackInput = state.allowPaybackInput
                )
            }
        }
    }

    private fun onNavigationClick(view: View) {
        // The toolbar back button pops the stack directly, without going through the view model.
        navigator.popBack()
    }
}
