/*
 * Derives the promo type reported for each product, with one resolver per product model. Four
 * resolvers require a promo to be present and upgrade to PROMO_PLUS when a second signal holds.
 * For checkout suggestions that signal is a price discount, and for catalog, compound and offer
 * products it is the Placeholder tag. The cart resolver instead combines isBonus with hasDiscount.
 */
package app.tracking.adobe

import app.basket4.BasketStateData.AvailableProduct
import app.checkout4.ShopState.SharedTrackingData
import app.checkout.model.CheckoutData.Substitutes.LineItem.Suggestion.ProductDetail
import app.filters.ProductTag
import app.product3.ProductDetailsCompound
import app.shortcut.Destination.Products.Product.PromoType
import shop.catalog.Product

object ProductPromoTypeResolver {

    fun resolveDetailsPromoType(
        productDetails: ProductDetail,
    ) = when {
        // The PROMO_PLUS branch must come first because its condition implies the PROMO one.
        // Swapped, no product would reach PROMO_PLUS.
        productDetails.listing.promo != null && productDetails.listing.priceInformation?.discount != null -> PromoType.PROMO_PLUS
        productDetails.listing.promo != null -> PromoType.PROMO
        else -> PromoType.NONE
    }

    fun resolveCatalogPromoType(
        product: Product,
    ) = when {
        product.promo != null && product.tags.contains(ProductTag.Placeholder) -> PromoType.PROMO_PLUS
        product.promo != null -> PromoType.PROMO
        else -> PromoType.NONE
    }

    fun resolveCompoundPromoType(
        productDetailsCompound: ProductDetailsCompound,
    ) = when {
        productDetailsCompound.promo != null && productDetailsCompound.tags.contains(ProductTag.Placeholder) -> PromoType.PROMO_PLUS
        productDetailsCompound.promo != null -> PromoType.PROMO
        else -> PromoType.NONE
    }

    fun resolveOfferPromoType(
        product: AvailableProduct,
    ) = when {
        product.promo != null && product.tags.contains(ProductTag.Placeholder) -> PromoType.PROMO_PLUS
        product.promo != null -> PromoType.PROMO
        else -> PromoType.NONE
    }

    fun resolveCartPromoType(
        product: SharedTrackingData.Product,
    ) = when {
        // A discount without isBonus still yields NONE.
        product.isBonus && product.hasDiscount -> PromoType.PROMO_PLUS
        product.isBonus && !product.hasDiscount -> PromoType.PROMO
        else -> PromoType.NONE
    }
}
