package app.elrovio

/**
 * The eBon subscription after a status change: isSuccessful is whether the customer is subscribed
 * (true after subscribing, false after opting out).
 */
data class EbonStatusData(
    val isSuccessful: Boolean
)
