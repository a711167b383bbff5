/*
 * Bundles a product's details with its basket amount and favorite-list relation, and converts them
 * back into a catalog Product through toDetails. That conversion fills defaults for a missing
 * grammage and order limit and reduces the hazards object to a flag, while hasTiers reports
 * whether any tier exists.
 */
package app.product3

import app.collections.FavoriteListRelation
import app.filters.ProductTag
import kotlinx.collections.immutable.toImmutableList
import shop.catalog.Discount
import shop.catalog.Product
import shop.catalog.ProductCompound
import shop.catalog.Promo
import shop.catalog.Tier

/**
 * articleId is private, so outside code reaches it only through the Product built by toDetails.
 */
data class ProductDetailsCompound(
        val productId: String,

        private val articleId: String,

        val listingId: String?,

        val imageUrl: String,

        val additionalImageUrls: List<String?>?,

        val title: String,

        val grammage: String?,

        val productInfo: List<ProductInfo?>,

        val currentPrice: String,

        val tags: List<ProductTag>,

        val totalRefund: String?,

        val depositLabel: String?,

        val discount: Discount?,

        val promo: Promo?,

        val orderAmountLimit: Int?,

        val nutriScoreIndex: Int?,

        val qsCertificationMark: Boolean,

        val hazardsAndWarnings: HazardsAndWarnings?,

        val recommendedProducts: List<ProductCompound>?,

        val amountInBasket: Int,

        val favoriteListRelation: FavoriteListRelation,

        val tiers: List<Tier>?,

        /**
         * If a product is buyable or not.
         */
        val isBuyable: Boolean,

        val brand: String?,

        val regulatedProductName: String?,
) {
    private companion object

    /**
     * Maps these details to a [Product]; a missing order limit becomes 99.
     */
    fun toDetails(): Product {
        // Arguments go by position, so their order must match Product's constructor. A null
        // grammage becomes an empty string, and tiers become an immutable list or stay null.
        // Basket amount, favorite relation, recommendations, nutri score, extra images, product
        // info, buyability, brand and regulated name are not passed on.
        return Product(productId,
                articleId,
                listingId,
                title,
                if (grammage != null) grammage else "",
                totalRefund,
                depositLabel,
                imageUrl,
                tags.toImmutableList(),
                currentPrice,
                discount,
                promo,
                if (orderAmountLimit != null) orderAmountLimit else 99,
                hazardsAndWarnings != null,
                if (tiers != null) tiers.toImmutableList() else null,
                null)
    }

    /**
     * False both when tiers is null and when it is an empty list.
     */
    val hasTiers: Boolean
        get() = tiers?.isNotEmpty() ?: false
}
