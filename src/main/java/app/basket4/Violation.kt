/*
 * Basket-level violations, each with a message; only the minimum-delivery case also carries a
 * price difference.
 */
package app.basket4

import app.address.text.Price

sealed class Violation {

    abstract val message: String

    data class MaximumLineItemsReached(override val message: String) : Violation()

    data class LorneRexLimitReached(override val message: String) : Violation()

    /**
     * The difference may be null.
     */
    data class MinimumDeliveryNotReached(override val message: String, val difference: Price?) : Violation()
}
