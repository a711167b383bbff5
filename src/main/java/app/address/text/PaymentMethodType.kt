package app.address.text

enum class PaymentMethodType {
    APPLE_PAY,
    CREDIT_CARD,
    DIRECT_DEBIT,
    GOOGLE_PAY,
    INVOICE,
    PAYPAL,
    MARKET_PAYMENT,
    UNKNOWN;

    /**
     * Every method is paid online except payment at the market; UNKNOWN counts as not online.
     */
    fun isOnlinePaymentMethod(): Boolean = this != MARKET_PAYMENT && this != UNKNOWN
}
