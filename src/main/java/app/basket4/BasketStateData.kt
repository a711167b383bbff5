package app.basket4

import app.address.text.BasketSummary
import app.market.DeliveryMode
import shop.catalog.Promo
import shop.catalog.Tier
import app.filters.ProductTag

/**
 * One basket snapshot. minDelivery may be null, and ReachState then treats the minimum as reached.
 */
data class BasketStateData(
    val basketItemsCount: Int,
    val id: String,
    val version: Int,
    val notification: String?,
    val timeSlot: String?,
    val serviceType: DeliveryMode,
    val notAvailableProducts: List<NotAvailableProduct>,
    val availableProducts: List<AvailableProduct>,
    val basketSummary: BasketSummary,
    val violations: List<Violation>,
    val minDelivery: MinDelivery?
) {
    data class AvailableProduct(
        val listingId: String,
        val productId: String,
        val name: String,
        val imageUrl: String,
        val depositLabel: String?,
        val itemCount: Int,
        val orderLimit: Int?,
        val singlePrice: String,
        val totalPrice: String,
        val promo: Promo?,
        val change: String?,
        val discountExpiration: String?,
        val tags: List<ProductTag>,
        val isBulkyGood: Boolean,
        val tiers: List<Tier>?,
        val violations: List<ReservationError>?
    ) {
        /**
         * False for both a null and an empty tiers list.
         */
        fun hasTiers() = !tiers.isNullOrEmpty()

        /**
         * The key lines are ordered by where the overview lists bulky goods first: the name.
         */
        val sortKey: String
            get() = name

        companion object {
            /** The basket list's row type of an available product (ShopBasketLineItemsAdapter). */
            const val VIEW_TYPE = 2
        }
    }

    /**
     * Holds no count or price, so these lines never add to countItems.
     */
    data class NotAvailableProduct(
        val listingId: String,
        val productId: String,
        val name: String,
        val imageUrl: String,
        val depositLabel: String?
    ) {
        companion object {
            /** The basket list's row type of a product that is no longer available. */
            const val VIEW_TYPE = 3
        }
    }
}
