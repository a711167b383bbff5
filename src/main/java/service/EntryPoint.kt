package service

/** Where the payment selection was opened from (app.navigation3.PaymentNavigator.openPaymentSelection). */
enum class EntryPoint {
    CHECKOUT,
}
