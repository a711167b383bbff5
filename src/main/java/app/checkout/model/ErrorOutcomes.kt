package app.checkout.model

/** The payment method a pickup checkout is tracked with: card brands, cash or payment at the market, and the online methods. */
enum class ErrorOutcomes {
    MASTERCARD,
    VISA,
    DEBIT_CARD,
    AMERICAN_EXPRESS,
    CASH,
    MARKET_PAYMENT,
    DIRECT_DEBIT,
    PAYPAL,
    INVOICE,
    UNKNOWN,
    /** A card of any brand, as the payment selection's icons show it. */
    CARD;

    val isCreditCard: Boolean get() = this == MASTERCARD || this == VISA || this == AMERICAN_EXPRESS

    val isDebitCard: Boolean get() = this == DEBIT_CARD
}
