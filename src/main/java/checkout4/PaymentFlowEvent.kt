package checkout4

/**
 * How the payment provider's page ended (de.mineto.app.checkout.paymentwebview.view.PaymentWebViewFragment),
 * handed to CheckoutSharedViewModel.onPaymentResult.
 */
enum class PaymentFlowEvent {
    Success,
    Failure,
    Cancelled,
}
