package checkout

/**
 * Whether a checkout is paid online or offline (at the door or the market).
 */
enum class PaymentType {
    ONLINE,
    OFFLINE,
}
