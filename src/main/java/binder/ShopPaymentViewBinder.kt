/*
 * Renders ShopPaymentViewModel's State into the payment selection on each call. It first ends the
 * refresh spinner, resets the error retry and rewires the listeners. Loading, Error and Content
 * each show their own container, and only Content goes on to the payment items. For credit card,
 * direct debit, invoice and PayPal, an item is selectable when the checkout's enabled online
 * methods contain its type. It is marked selected when that type matches the state's selection,
 * and its header click reports the type. Saved card and account data come from
 * ShopPaymentViewModel's helpers. Removal runs through onDeletePayment, with loadingView as its
 * progress.
 */
package binder

import androidx.core.view.isVisible
import app.address.text.PaymentMethodType
import de.mineto.app.checkout.databinding.FragmentShopPaymentBinding
import de.mineto.app.checkout.payment.view.custom.ShopPaymentDirectDebitItemView
import de.mineto.app.checkout.payment.view.custom.ShopPaymentInvoiceItemView
import de.mineto.app.checkout.payment.viewmodel.ShopPaymentViewModel
import de.mineto.app.checkout.payment.viewmodel.ShopPaymentViewModel.State
import payment.PaymentMethod
import payment.PaymentMethod.SavePaymentDataMode
import paymentmodel.PaymentMethodModels.DirectDebitPaymentData
import paymentmodel.PaymentMethodModels.PaymentMethodData

/**
 * Renders ShopPaymentViewModel's states into the payment selection's views (ShopPaymentFragment): loading, the
 * network error with its retry, and the item of each method, selectable when the checkout offers it.
 */
class ShopPaymentViewBinder {

    class Callbacks(
        val onRefresh: () -> Unit,
        val onSecurityInfoClick: () -> Unit,
        val onSelectPayment: (PaymentMethodType) -> Unit,
        val onPrivacyClick: () -> Unit,
        val onErrorRetry: () -> Unit,
        val onHelpClick: () -> Unit,
        val onDeletePayment: (PaymentMethod, start: () -> Unit, stop: () -> Unit) -> Unit,
        val onSavedDataInfoClick: () -> Unit,
    )

    fun render(state: State, binding: FragmentShopPaymentBinding, callbacks: Callbacks) = with(binding) {
        /**
         * A new state ends any pull-to-refresh spinner, and a later pull calls onRefresh again.
         */
        refreshLayout.isRefreshing = false
        refreshLayout.setOnRefreshListener { callbacks.onRefresh() }
        loadingView.isVisible = state is State.Loading
        networkErrorView.isVisible = state is State.Error
        /**
         * This is reset on every render, whichever state arrives.
         */
        networkErrorView.isRetrying = false
        networkErrorView.setOnNetworkErrorAction { callbacks.onErrorRetry() }
        shopPaymentContentView.isVisible = state is State.Content
        helpLink.setOnClickListener { callbacks.onHelpClick() }
        /**
         * Nothing below runs for Loading or Error, so the items keep their last Content values
         * behind the hidden content view.
         */
        if (state !is State.Content) return@with

        /**
         * These are the keys of the enabled online methods. For example, with only CREDIT_CARD and
         * PAYPAL enabled, direct debit and invoice are shown as not selectable.
         */
        val offered = state.payment.options.enabledOnlinePaymentMethods.map { it.key }
        fun offers(type: PaymentMethodType) = type in offered
        /**
         * select(type) builds a new no-argument listener that reports that type, so each item's
         * header gets its own callback.
         */
        val select = { type: PaymentMethodType -> { callbacks.onSelectPayment(type) } }

        with(shopPaymentCreditCardItemView) {
            val data = PaymentMethodData(
                isSelected = state.selected == PaymentMethodType.CREDIT_CARD,
                savingMode = ShopPaymentViewModel.creditCardSavingMode(state),
                savedCardNumber = ShopPaymentViewModel.savedCreditCard(state)?.pseudoCardNumber,
            )
            setSelectable(offers(PaymentMethodType.CREDIT_CARD))
            setSelection(data)
            setOnSaveCreditCardPaymentClick(data)
            setOnSelectableHeaderClick(select(PaymentMethodType.CREDIT_CARD))
            // Tapping the header of a method that is not offered does nothing.
            setOnUnselectableHeaderClick {}
            setOnSecurityInfoClick(callbacks.onSecurityInfoClick)
            setOnCreditCardSavedDataInfoClick(callbacks.onSavedDataInfoClick)
        }
        with(shopPaymentDirectDebitItemView) {
            setSelectable(offers(PaymentMethodType.DIRECT_DEBIT))
            setIcon(offers(PaymentMethodType.DIRECT_DEBIT))
            // Without a saved account, the IBAN and owner name are not set in this render.
            ShopPaymentViewModel.savedDirectDebit(state)?.let {
                setSavedIban(it.iban)
                setOwnerName(it.accountOwner)
            }
            setOnSelectableHeaderClick(select(PaymentMethodType.DIRECT_DEBIT))
            setOnUnselectableHeaderClick {}
            setOnPrivacyClickedAction(callbacks.onPrivacyClick)
        }
        /**
         * The selection for direct debit and invoice goes through bindDirectDebit and bindInvoice,
         * which pass it on to each view's setSelection.
         */
        bindDirectDebit(
            shopPaymentDirectDebitItemView,
            DirectDebitPaymentData(state.selected == PaymentMethodType.DIRECT_DEBIT, ShopPaymentViewModel.directDebitSavingMode(state))
        )
        with(shopPaymentInvoiceItemView) {
            setSelectable(offers(PaymentMethodType.INVOICE))
            setIcon(offers(PaymentMethodType.INVOICE))
            setOnSelectableHeaderClick(select(PaymentMethodType.INVOICE))
            setOnUnselectableHeaderClick {}
            setOnPrivacyClickedAction(callbacks.onPrivacyClick)
        }
        bindInvoice(
            shopPaymentInvoiceItemView,
            PaymentMethodData(state.selected == PaymentMethodType.INVOICE, SavePaymentDataMode.NOT_SAVEABLE)
        )
        with(shopPaymentPaypalItemView) {
            setSelectable(offers(PaymentMethodType.PAYPAL))
            setSelection(state.selected == PaymentMethodType.PAYPAL)
            setOnSelectableHeaderClick(select(PaymentMethodType.PAYPAL))
            setOnUnselectableHeaderClick {}
        }

        // The saved card's and account's remove buttons: removing shows the progress until the backend answered.
        val start = { loadingView.isVisible = true }
        val stop = { loadingView.isVisible = false }
        listOf(
            deleteCreditCardButton to PaymentMethodType.CREDIT_CARD,
            deleteDirectDebitButton to PaymentMethodType.DIRECT_DEBIT,
        ).forEach { (button, type) ->
            val saved = ShopPaymentViewModel.savedPaymentMethod(state, type)
            // The button shows only when the state holds a saved method of this type. The method
            // captured here is passed, with the two loadingView toggles, to onDeletePayment on a
            // tap.
            button.isVisible = saved != null
            button.setOnClickListener { saved?.let { callbacks.onDeletePayment(it, start, stop) } }
        }
    }

    /**
     * Only item.isSelected is read, and the saving mode is not used.
     */
    fun bindInvoice(view: ShopPaymentInvoiceItemView, item: PaymentMethodData) {
        view.setSelection(item.isSelected)
    }

    fun bindDirectDebit(view: ShopPaymentDirectDebitItemView, item: DirectDebitPaymentData) {
        view.setSelection(item)
    }

    /** Lays the items out again after a selection expanded or collapsed their details. */
    fun refresh(binding: FragmentShopPaymentBinding) {
        binding.shopPaymentContentView.requestLayout()
    }
}
