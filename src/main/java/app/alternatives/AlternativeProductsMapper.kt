/*
 * Turns the alternatives in a catalog query into a summary of product entries for display, each
 * combined with its basket count and favorite-list matches. mapAlternativeProducts flattens every
 * alternative's suggestions and builds one Product and ProductCompound per suggestion. The private
 * helpers turn price, discount and expiry data into display strings through Android string
 * resources. The shop state and the flag checker are read once for each suggestion.
 */
package app.alternatives

import android.content.Context
import app.address.text.Price
import app.basket4.countItems
import app.basket4.BasketStateData
import app.basket4.ReachState
import app.click.debounce.formatDateTime
import app.mappers.PriceFormatter3
import app.product.ShopStateChecker
import resources.StringResources
import market.catalog.AlternativesQuery
import market.catalog.PriceInformation
import products.alternatives.AlternativeProductsSummary
import profile.UserProfileStore
import app.filters.FavoriteProduct
import app.filters.ProductTag
import app.filters.findProductsByCategory
import kotlinx.collections.immutable.toImmutableList
import market.catalog.Suggestion2
import shop.catalog.Tier
import shop.catalog.Discount
import shop.catalog.Product
import shop.catalog.ProductCompound
import java.time.ZonedDateTime

class AlternativeProductsMapper(
    private val applicationContext: Context,
    private val shopStateProvider: UserProfileStore,
    private val checkLorneRexConfig: ShopStateChecker,
) {

    /**
     * Output order follows the alternatives, then their suggestions, and nothing is filtered out,
     * so duplicate listings give duplicate entries.
     */
    fun mapAlternativeProducts(
        alternativeProductsData: AlternativesQuery,
        basketStateData: BasketStateData,
        favoriteLists: List<*>,
    ): AlternativeProductsSummary {
        // The basket counter state is derived once from the basket data and shared by the whole
        // summary, not set per product.
        val basketCounterState = ReachState.fromBasketStateData(basketStateData)

        val alternatives = alternativeProductsData.alternatives

        // Each suggestion is cast to Suggestion2, so an element of any other type throws a
        // ClassCastException and fails the whole mapping.
        val suggestions = alternatives.flatMap { it.suggestions }.map { it as Suggestion2 }

        val alternativeProductCompound =
            suggestions.map { suggestion ->
                val product = suggestion.product
                val listing = suggestion.listing
                val listingId = listing.id

                // The basket quantity is looked up by listing id, so the same count feeds both the
                // tags and amountInBasket.
                val basketItemCount = basketStateData.availableProducts.countItems(listingId)
                // This stays null when the listing has no tier prices, and the Product then gets
                // null tiers too.
                val currentTierPrices = listing.priceInformation.tiers?.map { it as Tier }
                val productId = product.id
                val imageId = suggestion.article.id
                val productName = product.productName
                val grammage = listing.priceInformation.grammage
                val refund = listing.priceInformation.refund
                val refundAsString = refund?.toString()
                val deposit = product.depositLabel
                val tags = product.tags.map { it as ProductTag }
                // This is true only when discount information exists and carries a discount value.
                val hasDiscount = listing.priceInformation.discountInformation?.discount != null
                val displayFlag = checkLorneRexConfig.resolveFlag(listing.limitations.isBulkyGood)
                // With no current address, deliveryMode is passed to buildTags as null.
                val selectedMarket = shopStateProvider.currentAddress
                val productTags =
                    app.filters.buildTags(
                        tiers = currentTierPrices,
                        quantity = basketItemCount,
                        tags = tags,
                        tagDiscount = hasDiscount,
                        tagDelivery = displayFlag,
                        deliveryMode = selectedMarket?.serviceType,
                    )

                val currentRetailPrice = listing.priceInformation.currentRetailPrice
                // The price is formatted only when a current retail price exists; otherwise
                // currentPrice is null.
                val formattedPrice = currentRetailPrice?.let { PriceFormatter3.formatPrice(Price.fromCents(it)) }

                // This is null unless the regular price, discount and expiry date are all present.
                val discount = buildInfo(listing.priceInformation)
                val promo = suggestion.listing.priceInformation.promo
                val imageUrl = product.imageUrl
                // Without a known order limit, 99 items may be ordered
                val limit = listing.limitations.orderLimit ?: 99

                val productWarnings = product.hasBiocideWarning

                val item = Product(
                    id = productId,
                    articleId = imageId,
                    listingId = listingId,
                    name = productName,
                    grammage = grammage,
                    totalRefund = refundAsString,
                    depositLabel = deposit,
                    imageUrl = imageUrl,
                    tags = productTags,
                    currentPrice = formattedPrice,
                    discount = discount,
                    promo = promo,
                    orderLimit = limit,
                    hasBiozidWarning = productWarnings,
                    tiers = currentTierPrices?.toImmutableList(),
                    advertisement = null,
                )
                // Every entry is marked available, and the favorite lists are cast unchecked to
                // FavoriteProduct before being searched by listing id.
                ProductCompound(
                    amountInBasket = basketItemCount,
                    isAvailable = true,
                    product = item,
                    favoriteListRelation = (favoriteLists as List<FavoriteProduct>).findProductsByCategory(listingId),
                )
            }

        return AlternativeProductsSummary(
            basketCounterState = basketCounterState,
            products = alternativeProductCompound,
        )
    }

    /**
     * The discount value is placed into the discount_percentage resource string.
     */
    private fun getStringResource(count: Int): String = applicationContext.getString(StringResources.discount_percentage, count)

    /**
     * The cent amount is converted with Price.fromCents, and its eur text is placed into the
     * regular_price resource string.
     */
    private fun formatPrice(priceCents: Int): String =
        applicationContext.getString(StringResources.regular_price, Price.fromCents(priceCents).eur)

    private fun formatDate(dateTime: String): String {
        // ZonedDateTime.parse expects ISO-8601 text with an offset or zone and throws a
        // DateTimeParseException otherwise.
        val parsedDate = ZonedDateTime.parse(dateTime)
        return parsedDate.formatDateTime()
    }

    /**
     * For example, regularPrice 250 and discount 20 with no validTo returns null, so no partial
     * Discount is ever built.
     */
    private fun buildInfo(priceInformation: PriceInformation): Discount? {
        val (price, discount, validTo) = Triple(
            priceInformation.regularPrice,
            priceInformation.discountInformation?.discount,
            priceInformation.discountInformation?.validTo,
        )

        if (price == null) return null
        if (discount == null) return null
        if (validTo == null) return null
        return Discount(
            regularPrice = formatPrice(price),
            discountRate = getStringResource(discount),
            expiration = formatDate(validTo),
        )
    }
}
