package payment

import app.shortcut.ShortcutType
import app.shortcut.TrackingPage
import app.tracking.TrackingDispatcher

/**
 * The payment step's presenter, as the credit card security info dialog (CreditCardSecurityInfoDialogFragment) uses it:
 * each time the dialog shows, the page view of the card's security (3-D Secure) info is tracked, as the built
 * CreditCardPaymentInfoDialogFragment's CheckoutViewModel.openPayment3dsInfo does.
 */
class PaymentPresenter {

    fun onViewResumed() {
        TrackingDispatcher.trackChannelEvent(
            channel = ShortcutType.SHOP,
            page = TrackingPage.CHECKOUT_PAYMENT_METHOD_3DS_INFO,
        )
    }
}
