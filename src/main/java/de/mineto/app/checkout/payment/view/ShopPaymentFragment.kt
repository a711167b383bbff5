/*
 * Shows the shop payment screen, where the user picks, deletes or retries loading payment methods
 * during checkout. The fragment gets its view models and helpers from the checkout injection
 * component on first use. In onViewCreated it binds the layout and sets up three observers. The
 * shared checkout state is fed into the screen view model. The screen state is handed to
 * ShopPaymentViewBinder for rendering, and one-off events are handled by rebinding items,
 * navigating back or restarting checkout. A payment the user selects is written back to the
 * activity-scoped view model before the screen closes.
 */
package de.mineto.app.checkout.payment.view

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import autoclear.autoCleared
import binder.ShopPaymentViewBinder
import checkout.CheckoutViewModel
import de.mineto.app.checkout.databinding.FragmentShopPaymentBinding
import de.mineto.app.checkout.payment.viewmodel.ShopPaymentViewModel
import de.mineto.app.R
import de.mineto.app.style.view.dialog.AppDialog
import de.mineto.app.style.view.extensions.clearKeyboardFocusWhenScrolling
import app.click.debounce.observeLiveData as observe
import app.click.debounce.observeLiveEvent as observeEvents
import dialog.DialogController
import extensions.pauseScrolling
import viewmodel.ViewModelProviderFactory as ViewModelFactoryAdapter
import help.PaymentHelp
import injection.CheckoutInjection
import app.main.navigation.MainNavigator
import app.navigation3.LegalDocument as Destination
import org.rewedigital.katana.Component
import org.rewedigital.katana.Key
import qualifier.QualifierKeys
import checkout.CheckoutSettings
import payment.PaymentMethod
import restart.CheckoutRestart

class ShopPaymentFragment : Fragment(R.layout.fragment_shop_payment) {

    /**
     * Lazy because findNavController only works once the fragment sits in a navigation host; the
     * first call comes from a click listener or an event.
     */
    private val navigator: MainNavigator by lazy { MainNavigator(findNavController()) }

    /**
     * Every other lazy dependency below resolves through this one component, obtained once per
     * fragment instance.
     */
    private val injector: Component by lazy { CheckoutInjection.component() }

    // View models are created by the injector through a fragment-scoped provider
    private val viewModel: ShopPaymentViewModel by lazy {
        // ViewModelProvider calls this factory only when the fragment's store has no
        // ShopPaymentViewModel yet, so the injector is not consulted again after a configuration
        // change.
        ViewModelProvider(this, ViewModelFactoryAdapter {
            injector.context().resolve(
                Key.of(ViewModel::class.java, QualifierKeys.viewModelName(ShopPaymentViewModel::class.java, null)),
                false
            ).value as ViewModel
        }).get(ShopPaymentViewModel::class.java)
    }

    // Shared with the other checkout screens through the activity scope
    private val activityViewModel: CheckoutViewModel by lazy {
        // requireActivity throws if the fragment is detached, so first access must happen while
        // attached; here that is the observe call in onViewCreated.
        ViewModelProvider(requireActivity(), ViewModelFactoryAdapter {
            injector.context().resolve(
                Key.of(ViewModel::class.java, QualifierKeys.viewModelName(CheckoutViewModel::class.java, null)),
                false
            ).value as ViewModel
        }).get(CheckoutViewModel::class.java)
    }

    /**
     * One binder instance renders the whole state and also rebinds single items and refreshes on
     * events.
     */
    private val interactor: ShopPaymentViewBinder by lazy {
        injector.context().resolve(Key.of(ShopPaymentViewBinder::class.java, null), false).value as ShopPaymentViewBinder
    }

    private val checkoutSettings: CheckoutSettings by lazy {
        injector.context().resolve(Key.of(CheckoutSettings::class.java, null), false).value as CheckoutSettings
    }

    private val dialogController: DialogController by lazy {
        injector.context().resolve(Key.of(DialogController::class.java, null), false).value as DialogController
    }

    private var binding: FragmentShopPaymentBinding by autoCleared()

    override fun onPause() {
        // Scrolling is paused before the superclass pauses, while the binding is still set.
        binding.paymentScrollView.pauseScrolling()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        dialogController.onResume()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The layout is already inflated from the constructor's layout id, so the view is only
        // bound here.
        binding = FragmentShopPaymentBinding.bind(view).apply {
            toolbar.setNavigationOnClickListener { navigator.navigateUp() }
            paymentScrollView.clearKeyboardFocusWhenScrolling(shopPaymentContentView)
        }

        // Shared checkout state flows into the screen view model first, and the screen state it
        // derives is then rendered by onStateChanged.
        observe(activityViewModel.state, viewModel::updateData)
        observe(viewModel.state, ::onStateChanged)
        observeEvents(viewModel.events, ::onEventTriggered)
    }

    /**
     * Events fire once each; item events rebind one row only, instead of rendering the full state
     * again.
     */
    private fun onEventTriggered(event: ShopPaymentViewModel.Event) {
        when (event) {
            is ShopPaymentViewModel.Event.InvoiceItemChanged ->
                interactor.bindInvoice(binding.shopPaymentInvoiceItemView, event.item)
            is ShopPaymentViewModel.Event.DirectDebitItemChanged ->
                interactor.bindDirectDebit(binding.shopPaymentDirectDebitItemView, event.item)
            is ShopPaymentViewModel.Event.Close -> navigator.navigateUp()
            is ShopPaymentViewModel.Event.Restart -> {
                // The shared checkout state is restarted first and then this screen's state is
                // reset, before CheckoutRestart acts on this fragment.
                activityViewModel.restart()
                viewModel.reset()
                CheckoutRestart.restart(this)
            }
            is ShopPaymentViewModel.Event.PaymentSelected -> {
                // The choice is stored in the activity-scoped model before navigating up, so the
                // previous checkout screen can read it.
                activityViewModel.selectPayment(event.payment)
                navigator.navigateUp()
            }
            is ShopPaymentViewModel.Event.Refresh -> {
                interactor.refresh(binding)
            }
        }
    }

    /**
     * A new Callbacks object is built on every state change, and its arguments are positional, so
     * their order must match the Callbacks constructor.
     */
    private fun onStateChanged(state: ShopPaymentViewModel.State) = interactor.render(
        state,
        binding,
        ShopPaymentViewBinder.Callbacks(
            viewModel::updatePaymentMethods,
            navigator.creditCardNavigator()::creditCardSecurityInfoDialog,
            viewModel::onSelectPayment,
            {
                // Opens the privacy policy legal document through the main navigator.
                navigator.navigateTo(Destination.PrivacyAndPolicy)
            },
            viewModel::onErrorRetry,
            { PaymentHelp.open(requireContext()) },
            { paymentMethod, start, stop ->
                val titleStringId = when (paymentMethod) {
                    is PaymentMethod.CreditCard -> R.string.dialog_delete_credit_card_title
                    is PaymentMethod.DirectDebit -> R.string.dialog_delete_direct_debit_title
                    else -> R.string.dialog_delete_payment_title
                }
                // The title depends on the method type: credit card, direct debit, or a generic
                // text for any other. On confirm, deletePaymentMethod receives stop to call when
                // finished, and start runs right after the request is made.
                AppDialog.showTitleAndDescription(
                    context = requireContext(),
                    title = getString(titleStringId),
                    description = getString(R.string.dialog_delete_payment_description),
                    clickActions = AppDialog.ClickActions(
                        onPositiveClickText = getString(R.string.dialog_delete_positiv),
                        onPositiveClickAction = {
                            viewModel.deletePaymentMethod(paymentMethod, stop)
                            start()
                        },
                        onNegativeClickText = getString(R.string.dialog_delete_negative)
                    )
                )
            },
            navigator.creditCardNavigator()::creditCardPaymentInfoDialog
        )
    )
}
