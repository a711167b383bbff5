package com.mineto.digital.msco.core.cart

/**
 * Base [CartRestorationHandler] class for showing cart restoration confirmation.
 */
abstract class CartRestorationHandler {

    /**
     * Bundles the restorable cart with both outcomes, so an implementation only needs to run
     * onRestore or onDiscard according to the decision taken.
     */
    data class CartRestorationConfirmationRequestParams(
        /**
         * Contains a [PersistedCart] that can be restored
         */
        val persistedCart: PersistedCart,
        /**
         * [Runnable] to be executed in case cart needs to be restored.
         */
        val onRestore: Runnable,
        /**
         * [Runnable] to be executed in case app decides to discard cart restoration.
         */
        val onDiscard: Runnable
    )

    /**
     * Should be overridden in subclasses to implement showing cart restoration confirmation.
     *
     * [params] - [CartRestorationConfirmationRequestParams] holding information needed to proceed
     * with showing cart restoration confirmation.
     */
    abstract fun showCartRestorationConfirmation(
            params: CartRestorationConfirmationRequestParams)
}
