package app.elrovio

sealed class SubscriptionAction {
    data object Subscribe : SubscriptionAction()

    /**
     * deleteZenbevio carries the caller's choice about the stored receipts. Subscribe needs no
     * options.
     */
    data class Unsubscribe(
        val deleteZenbevio: Boolean
    ) : SubscriptionAction()
}
