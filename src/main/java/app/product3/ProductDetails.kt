/*
 * Holds the data for one product's detail view as an immutable value, with no behaviour beyond the
 * equality, hashing, copy and toString that a data class generates.
 */
package app.product3

import app.filters.ProductTag
import shop.catalog.Discount
import shop.catalog.Product
import shop.catalog.Promo
import shop.catalog.Tier

/**
 * Prices and refunds are kept as strings rather than numbers, and many fields are nullable, so
 * readers must handle their absence.
 */
data class ProductDetails(
        val productId: String,

        val articleId: String,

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

        val recommendedProducts: List<Product>?,

        val nutriScore: String?,

        val qsCertificationMark: Boolean,

        val hazardsAndWarnings: HazardsAndWarnings?,

        val tiers: List<Tier>?,

        /**
         * If a product is buyable or not.
         */
        val isBuyable: Boolean,

        val brand: String?,

        val regulatedProductName: String?,
)
