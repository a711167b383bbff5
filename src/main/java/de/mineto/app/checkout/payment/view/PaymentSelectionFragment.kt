/*
 * Hosts the Compose payment selection inside a fragment and bridges it to the checkout. On first
 * creation it reads the payment section from the activity-wide checkout view model and feeds it to
 * the fragment's own selection view model, whose state the screen renders. User input flows from
 * the screen through the lazily built Actions into the selection view model. Its navigation events
 * come back here, where a confirmed payment is submitted to the checkout view model before the
 * fragment navigates up.
 */
package de.mineto.app.checkout.payment.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import app.checkout.payment2.PaymentSelectionScreen
import app.click.debounce.observeLiveEvent
import app.di.allModules
import app.payment.options.PaymentSelectionViewModel
import app.payment.options.PaymentSelectionViewModel.Actions
import app.payment.options.PaymentSelectionViewModel.PaymentSelectionEvent
import checkout4.CheckoutSharedViewModel
import navigation2.CheckoutNavigator
import de.mineto.app.style.view.compose.setContentWithAppTheme
import org.rewedigital.katana.androidx.viewmodel.viewModelName
import viewmodel.ViewModelProviderFactory

/**
 * The payment selection (PaymentNavigator.openPaymentSelection's destination, opened by the checkout's payment
 * cell): PaymentSelectionScreen over PaymentSelectionViewModel, which loads the payment methods for the checkout's
 * payment section. The confirmed choice is handed to the checkout's shared view model; then the screen closes.
 */
class PaymentSelectionFragment : Fragment() {

    /**
     * ViewModelProvider calls the factory only when no PaymentSelectionViewModel is stored for
     * this fragment yet. The factory resolves the instance from allModules by its view model name,
     * so one instance lives as long as the fragment's ViewModelStore.
     */
    private val viewModel: PaymentSelectionViewModel by lazy {
        ViewModelProvider(this, ViewModelProviderFactory {
            allModules().injectNow<ViewModel>(viewModelName(PaymentSelectionViewModel::class.java, null))
        }).get(PaymentSelectionViewModel::class.java)
    }

    /** The checkout's own instance (activity-scoped, as CheckoutFragment holds it). */
    private val checkoutViewModel: CheckoutSharedViewModel by lazy {
        ViewModelProvider(requireActivity(), ViewModelProviderFactory {
            allModules().injectNow<ViewModel>(viewModelName(CheckoutSharedViewModel::class.java, null))
        }).get(CheckoutSharedViewModel::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The load runs only when there is no saved state, so a fragment recreated from saved
        // state does not submit the checkout's payment section a second time.
        if (savedInstanceState == null) loadPaymentMethods()
    }

    /** The checkout's payment section decides what is offered; without one there is nothing to choose. */
    private fun loadPaymentMethods() {
        // A null section becomes the view model's loading error. The screen can retry through
        // onRetry, which calls this method again.
        val paymentState = checkoutViewModel.findPaymentMethodSection()
        if (paymentState == null) viewModel.showLoadingError() else viewModel.submitPayment(paymentState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(requireContext()).apply {
            // collectAsState subscribes to the view model's state during composition, so each new
            // state recomposes the screen. actions is created on first composition and reused
            // after that.
            setContentWithAppTheme {
                PaymentSelectionScreen(
                    state = viewModel.state.collectAsState().value,
                    useForFuturePurchasesSwitches = viewModel.options,
                    actions = actions,
                )
            }
        }

    /**
     * Lazy, so the lambdas are built against a created fragment. Each findNavController call runs
     * when the user acts, not when the Actions object is built. The transport box link passes the
     * market type only while the state is Content, and null otherwise.
     */
    private val actions: Actions by lazy {
        Actions(
            onPaymentSelected = viewModel::selectPaymentMethod,
            onConfirm = viewModel::confirmSelection,
            onRetry = ::loadPaymentMethods,
            onBack = { findNavController().navigateUp() },
            onInvoiceAddressClick = { },
            onReservationMoreInfoClick = { transportBoxDeposit, _ ->
                CheckoutNavigator(findNavController()).navigateToTransportBox(
                    transportBoxDeposit, (viewModel.state.value as? PaymentSelectionViewModel.ViewState.Content)?.marketType,
                )
            },
            onRemoveSavedPaymentDataClick = viewModel::onRemoveSavedPaymentData,
            onSwitchToDeliveryServiceClick = { },
            onChangePickupMarketClick = { },
            onSwitchToPickupServiceClick = { },
            onMoreInformationAboutPickupServiceClick = { },
            onPrivacyPolicyClick = { },
            onPaymentNotAvailableClick = { },
            onBirthdayChanged = viewModel::onBirthdayChanged,
            creditCardActions = Actions.CreditCardActions(
                onFuturePurchasesSwitchCheck = { viewModel.updateOptions(creditCard = it) },
                onProtectCreditCardInfoClick = { },
            ),
            directDebitActions = Actions.DirectDebitActions(
                onFuturePurchasesSwitchCheck = { viewModel.updateOptions(directDebit = it) },
                textFieldValueChange = Actions.DirectDebitActions.TextFieldValueChange(
                    onBirthdayChange = viewModel::onBirthdayChanged,
                    onAccountOwnerChange = { viewModel.updateDirectDebitContent(accountOwner = it) },
                    onIbanChange = { viewModel.updateDirectDebitContent(iban = it) },
                ),
            ),
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Every navigation event ends with navigateUp. PatchPayment and ReloadCheckout first
        // update the checkout view model, which outlives this fragment, so that update is issued
        // before the fragment leaves.
        observeLiveEvent(viewModel.navigationEvents) { event ->
            when (event) {
                is PaymentSelectionEvent.PatchPayment -> {
                    // Passes every field of the event through to the checkout view model as it
                    // arrived, including the saving mode.
                    checkoutViewModel.submitCheckoutPayment(
                        event.paymentMethodType,
                        event.creditCardData,
                        event.debitCardData,
                        event.birthday,
                        event.savePaymentDataType,
                    )
                    findNavController().navigateUp()
                }
                PaymentSelectionEvent.ReloadCheckout -> {
                    checkoutViewModel.restartCheckout()
                    findNavController().navigateUp()
                }
                PaymentSelectionEvent.NavigateBack -> findNavController().navigateUp()
            }
        }
    }
}
