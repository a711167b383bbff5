/*
 * render is called with each new state: it switches four containers by the state's type, sets
 * every click listener again, then fills the error text or, for Content, the order summary through
 * renderContent. The only state the renderer keeps is the last error message it passed on, so a
 * new instance reports the current message again.
 */
package renderer

import app.address.text.PaymentMethodType
import app.address.text.Price.Companion.format
import app.click.debounce.Gone
import app.click.debounce.Visible
import app.click.debounce.formatDayMonth
import app.click.debounce.formatShortDate
import app.click.debounce.setVisibilityState
import de.mineto.app.R
import de.mineto.app.checkout.databinding.FragmentDeliveryCheckoutBinding
import de.mineto.app.domain.shop.checkout.delivery.state.DeliveryCheckoutState

/**
 * Shows a [DeliveryCheckoutState] in the delivery checkout's views and wires their clicks to
 * [Callbacks]: one of loading, sign-in, error or the checkout is visible at a time. An error over
 * the checkout goes to [Callbacks.onShowError] once for each new message.
 */
class DeliveryCheckoutRenderer {

    /**
     * A plain holder of the screen's handlers; onSignInClicked always receives true from this
     * renderer.
     */
    class Callbacks(
        val onSignInClicked: (Boolean) -> Unit,
        val onShowError: (String) -> Unit,
        val onInvoiceAddressClick: () -> Unit,
        val onDeliveryAddressClick: () -> Unit,
        val onChangeShoppingList: () -> Unit,
        val onPaymentMethodClicked: () -> Unit,
        val onClickTermsAndConditions: () -> Unit,
        val onClickTermsOfUser: () -> Unit,
        val onClickPrivacyPolicy: () -> Unit,
        val onRetry: () -> Unit,
        val onContinueClick: () -> Unit,
        val onPlaceOrderClicked: () -> Unit,
    )

    /**
     * The last errorMessage seen in a Content state; it becomes null when a Content has no error,
     * so a message that returns after that is reported again.
     */
    private var shownError: String? = null

    fun render(state: DeliveryCheckoutState, binding: FragmentDeliveryCheckoutBinding, callbacks: Callbacks) = with(binding) {
        // The when below lists these four types with no else, so each state makes exactly one of
        // these containers visible.
        loadingView.setVisibilityState(if (state is DeliveryCheckoutState.Loading) Visible else Gone)
        signInButton.setVisibilityState(if (state is DeliveryCheckoutState.LoggedOut) Visible else Gone)
        errorView.setVisibilityState(if (state is DeliveryCheckoutState.Failed) Visible else Gone)
        contentContainer.setVisibilityState(if (state is DeliveryCheckoutState.Content) Visible else Gone)

        // Listeners are set on every render and each replaces the one before, so the handlers from
        // the latest Callbacks are the ones called.
        signInButton.setOnClickListener { callbacks.onSignInClicked(true) }
        retryButton.setOnClickListener { callbacks.onRetry() }
        order.invoiceAddressContainer.setOnClickListener { callbacks.onInvoiceAddressClick() }
        order.deliveryAddressContainer.setOnClickListener { callbacks.onDeliveryAddressClick() }
        order.shoppingListButton.setOnClickListener { callbacks.onChangeShoppingList() }
        order.paymentMethodText.setOnClickListener { callbacks.onPaymentMethodClicked() }
        termsAndConditionsLink.setOnClickListener { callbacks.onClickTermsAndConditions() }
        termsOfUseLink.setOnClickListener { callbacks.onClickTermsOfUser() }
        privacyPolicyLink.setOnClickListener { callbacks.onClickPrivacyPolicy() }
        continueButton.setOnClickListener { callbacks.onContinueClick() }
        placeOrderButton.setOnClickListener { callbacks.onPlaceOrderClicked() }

        // This when is the lambda's result and must cover every state; a Failed state without a
        // message shows the generic load error.
        when (state) {
            is DeliveryCheckoutState.Failed ->
                errorText.text = state.message ?: root.context.getString(R.string.delivery_checkout_load_error)

            is DeliveryCheckoutState.Content -> renderContent(state, callbacks)

            // Loading and LoggedOut need nothing beyond the visibility set above.
            DeliveryCheckoutState.Loading, DeliveryCheckoutState.LoggedOut -> Unit
        }
    }

    /**
     * Fills the order summary; a missing address, time slot or payment method shows a placeholder
     * string rather than an empty view.
     */
    private fun FragmentDeliveryCheckoutBinding.renderContent(state: DeliveryCheckoutState.Content, callbacks: Callbacks) {
        val context = root.context
        val noAddress = context.getString(R.string.delivery_checkout_no_address)
        order.invoiceAddressText.text = state.invoiceAddress ?: noAddress
        order.differentAddressSwitch.isChecked = state.hasDifferentDeliveryAddress
        order.deliveryAddressText.text = state.deliveryAddress ?: noAddress
        // The slot line formats the start as day and month, then the start and end through
        // formatShortDate; without a slot the no-timeslot text shows.
        order.timeslotText.text = state.timeSlot?.let {
            context.getString(
                R.string.checkout_timeslot_date_range,
                it.startTime.formatDayMonth(),
                it.startTime.formatShortDate(),
                it.endTime.formatShortDate()
            )
        } ?: context.getString(R.string.delivery_checkout_no_timeslot)
        // labelId gives null for UNKNOWN, so an unknown method shows the same choose-payment
        // prompt as no method at all.
        order.paymentMethodText.text = context.getString(
            state.paymentMethod?.labelId() ?: R.string.delivery_checkout_choose_payment
        )
        order.totalText.text = state.total?.let { context.getString(R.string.delivery_checkout_total, it.format()) }
        // A null total leaves the text null and hides the line.
        order.totalText.setVisibilityState(if (state.total != null) Visible else Gone)
        paybackVoucher.paybackText.setText(
            if (state.isPaybackDone) R.string.delivery_checkout_payback_done else R.string.delivery_checkout_payback_hint
        )
        paybackVoucher.addPaybackButton.setVisibilityState(if (state.isPaybackDone) Gone else Visible)
        // Place order is only disabled, never hidden here; continue shows exactly when an order
        // can't be placed yet.
        placeOrderButton.isEnabled = state.canPlaceOrder
        continueButton.setVisibilityState(if (state.canPlaceOrder) Gone else Visible)

        // Reports a message only when it differs from the last one seen: messages A, A, B give one
        // call for A and one for B.
        if (state.errorMessage != shownError) {
            shownError = state.errorMessage
            state.errorMessage?.let(callbacks.onShowError)
        }
    }

    /**
     * Returns the label for each payment type; UNKNOWN has none, which the caller replaces with
     * the prompt.
     */
    private fun PaymentMethodType.labelId(): Int? = when (this) {
        PaymentMethodType.APPLE_PAY -> R.string.payment_method_apple_pay
        PaymentMethodType.CREDIT_CARD -> R.string.payment_method_credit_card
        PaymentMethodType.DIRECT_DEBIT -> R.string.payment_method_direct_debit
        PaymentMethodType.GOOGLE_PAY -> R.string.payment_method_google_pay
        PaymentMethodType.INVOICE -> R.string.payment_method_invoice
        PaymentMethodType.PAYPAL -> R.string.payment_method_paypal
        PaymentMethodType.MARKET_PAYMENT -> R.string.payment_method_market_payment
        PaymentMethodType.UNKNOWN -> null
    }
}
