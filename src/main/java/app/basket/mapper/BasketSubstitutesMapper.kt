/*
 * Turns the remote substitutes response into CheckoutData.Substitutes, with one line item per
 * remote line item. The entry point, mapSubstitutes, maps each line item. Each line item keeps its
 * unavailable original product only as bare details and a unit price, and maps each suggestion
 * into a nested product, article and listing. Listing mapping hands discount, tier, tag, promo and
 * bulky-flag conversion to the injected collaborators, while every price goes through
 * Price.fromCents. No state is kept between calls, and list order follows the remote lists.
 */
package app.basket.mapper

import app.address.text.Price
import app.checkout.model.CheckoutData
import app.product.ProductAttributesMapper
import app.product.ProductDiscountMapper
import app.product.PromoMapper
import app.product.ShopStateChecker
import app.product.TierMapper
import de.mineto.app.repository.basket.common.model.RemoteBasketSubstitutes
import de.mineto.app.repository.basket.common.model.RemoteSubstituteLineItem
import de.mineto.app.repository.basket.common.model.RemoteSubstituteSuggestion
import de.mineto.app.repository.shop.common.remote.model.RemoteProduct

/**
 * The injected mappers do the discount, tier, tag and promo conversion and the flag resolution;
 * this class only wires their results into the checkout model.
 */
class BasketSubstitutesMapper(
        private val toProductDiscount: ProductDiscountMapper,
        private val toProductTiers: TierMapper,
        private val toProductTags: ProductAttributesMapper,
        private val toPromo: PromoMapper,
        private val checkLorneRexConfig: ShopStateChecker
) {

    /**
     * The remote bulky-good attribute goes through checkLorneRexConfig, so the mapped flag can
     * differ from the raw attribute.
     */
    private fun mapProductBulky(article: RemoteProduct) =
            CheckoutData.Substitutes.LineItem.Suggestion.ProductDetail.Listing.Limitations(orderLimit = article.orderLimit, isBulkyGood = checkLorneRexConfig.resolveFlag(article.attributes.isBulkyGood))

    /**
     * Converts the listing retail price from cents, passes grammage through unchanged and hands
     * the raw discount to the injected discount mapper.
     */
    private fun mapProductPrice(article: RemoteProduct) =
            CheckoutData.Substitutes.LineItem.Suggestion.ProductDetail.Listing.PriceInformation(
                    currentRetailPrice = Price.fromCents(article.listing.currentRetailPrice),
                    grammage = article.listing.grammage,
                    discount = toProductDiscount.mapDiscount(article.listing.discount))

    /**
     * Minimal details of the unavailable original product, with no listing, tags or limitations.
     */
    private fun mapProductCore(article: RemoteProduct) =
            CheckoutData.Substitutes.LineItem.ProductDetails(
                    id = article.productId,
                    productName = article.title,
                    imageUrl = article.imageUrl)

    /**
     * Only the current retail price of the original product is carried; its discount is not mapped
     * here.
     */
    private fun mapProductUnit(article: RemoteProduct) =
            CheckoutData.Substitutes.LineItem.ProductPricing(
                    currentRetailPrice = Price.fromCents(article.listing.currentRetailPrice))

    /**
     * Requested and available quantities are copied as given, and suggestions are mapped in remote
     * order, so an empty suggestion list yields an empty list.
     */
    private fun mapLineItem(item: RemoteSubstituteLineItem) =
            CheckoutData.Substitutes.LineItem(
                    productId = item.productId,
                    productDetails = mapProductCore(item.originalUnavailableProduct),
                    productPricing = mapProductUnit(item.originalUnavailableProduct),
                    quantity = item.requestedQuantity,
                    availableQuantity = item.availableQuantity,
                    suggestions = item.suggestions.map { mapSuggestion(it) })

    /**
     * version is filled from listing.listingVersion. The article id is set
     * separately on ProductDetail.
     */
    private fun mapProductDetails(product: RemoteProduct) = product.listing.let { listing ->
        CheckoutData.Substitutes.LineItem.Suggestion.ProductDetail.Listing(
            id = listing.listingId,
            version = listing.listingVersion,
            priceInformation = mapProductPrice(product),
            limitations = mapProductBulky(product),
            tags = toProductTags.mapProductTags(
                discount = listing.discount,
                attributes = product.attributes),
            tiers = toProductTiers.mapTiers(listing.discount),
            promo = listing.loyaltyBonus?.let { toPromo.mapBonus(it) }
        )
    }

    private fun mapProductSummary(product: RemoteProduct) =
            CheckoutData.Substitutes.LineItem.Suggestion.ProductDetail.Product(
                    id = product.productId,
                    productName = product.title,
                    imageUrl = product.imageUrl)

    /**
     * Assembles the three views of a suggested product: the summary, an Article wrapping
     * articleId, and the full listing.
     */
    private fun mapProductItem(product: RemoteProduct) =
            CheckoutData.Substitutes.LineItem.Suggestion.ProductDetail(
                    product = mapProductSummary(product),
                    article = CheckoutData.Substitutes.LineItem.Suggestion.ProductDetail.Article(product.articleId),
                    listing = mapProductDetails(product))

    private fun mapSuggestion(item: RemoteSubstituteSuggestion) =
            CheckoutData.Substitutes.LineItem.Suggestion(
                    availableQuantity = item.availableQuantity,
                    productDetail = mapProductItem(item.productInformation))

    /**
     * An empty lineItems list gives a Substitutes with no line items.
     */
    fun mapSubstitutes(substitutes: RemoteBasketSubstitutes) =
            CheckoutData.Substitutes(substitutes.lineItems.map { mapLineItem(it) })
}
