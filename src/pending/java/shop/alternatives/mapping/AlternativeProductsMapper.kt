/*
 * Converts a remote product-similarity response into the catalog's alternatives model. Each
 * similarity keeps its original product id and the order of its suggestions, and each suggested
 * product is split into product, article and listing parts. The remote listing supplies the price
 * data, and the discount variant decides both the discount details and the quantity tiers. The
 * bulky-good flag is passed through checkLorneRexConfig before it is stored.
 */
package shop.alternatives.mapping

import app.address.text.Price
import app.product.PromoMapper
import app.product.ProductAttributesMapper
import app.product.ShopStateChecker
import de.mineto.app.repository.shop.alternativeproducts.model.RemoteProductSimilarities
import de.mineto.app.repository.shop.common.remote.model.RemoteProductDiscount
import de.mineto.app.repository.shop.common.remote.model.RemoteProductListing
import market.catalog.AlternativesQuery
import market.catalog.Article
import market.catalog.DiscountInformation
import market.catalog.Limitations
import market.catalog.Listing
import market.catalog.PriceInformation
import market.catalog.Product
import market.catalog.Similarity
import market.catalog.Suggestion2
import shop.catalog.Tier

class AlternativeProductsMapper(
    private val toProductTags: ProductAttributesMapper,
    private val toPromo: PromoMapper,
    private val checkLorneRexConfig: ShopStateChecker,
) {

    /**
     * Empty similarity or suggestion lists give empty lists. Product tags combine the listing's
     * discount with the attributes, and the brand hint is also read from the attributes.
     */
    fun map(remote: RemoteProductSimilarities) = AlternativesQuery(
        alternatives = remote.similarities.map { similarity ->
            Similarity(
                productId = similarity.originalProductId,
                suggestions = similarity.suggestions.map { product ->
                    Suggestion2(
                        product = Product(
                            productId = product.productId,
                            title = product.title,
                            imageUrl = product.imageUrl,
                            productTags = toProductTags.mapProductTags(
                                discount = product.listing.discount,
                                attributes = product.attributes,
                            ),
                            depositHint = product.depositLabel,
                            brandHint = product.attributes.brand,
                        ),
                        article = Article(
                            articleId = product.articleId,
                        ),
                        listing = mapListing(
                            listing = product.listing,
                            orderLimit = product.orderLimit,
                            bulkyGood = product.attributes.bulkyGood,
                        ),
                    )
                },
            )
        },
    )

    /**
     * Both the sales price and the discounted sale price take currentRetailPrice, a missing
     * grammage becomes an empty base label, and bestPrice takes totalRefundPrice. With no
     * discount, both discount and quantityDiscounts are null rather than an empty list.
     */
    private fun mapListing(
        listing: RemoteProductListing,
        orderLimit: Int?,
        bulkyGood: Boolean,
    ) = Listing(
        listingId = listing.listingId,
        listingVersion = listing.listingVersion,
        priceInformation = PriceInformation(
            salesPrice = listing.currentRetailPrice,
            baseLabel = listing.grammage ?: "",
            discountedSalePrice = listing.currentRetailPrice,
            discount = listing.discount?.let(::mapDiscount),
            loyaltyBonus = listing.loyaltyBonus?.let(toPromo::mapBonus),
            bestPrice = listing.totalRefundPrice,
            quantityDiscounts = listing.discount?.let(::mapQuantityDiscounts),
        ),
        limitations = Limitations(
            orderLimit = orderLimit,
            bulkyGood = checkLorneRexConfig.resolveFlag(bulkyGood),
        ),
    )

    /**
     * A regular discount keeps only its validTo date, while a quantity discount keeps its price as
     * oldPrice and has no date.
     */
    private fun mapDiscount(discount: RemoteProductDiscount) =
        when (discount) {
            is RemoteProductDiscount.Regular -> DiscountInformation(
                oldPrice = null,
                discountDate = discount.validTo,
            )

            is RemoteProductDiscount.Quantity -> DiscountInformation(
                oldPrice = discount.price,
                discountDate = null,
            )
        }

    /**
     * A regular discount yields no tiers, and a quantity discount yields exactly one. For example,
     * minimumQuantity 3 becomes a tier of quantity 3 priced at Price.of(price), labelled with its
     * rate and grammage.
     */
    private fun mapQuantityDiscounts(discount: RemoteProductDiscount) =
        when (discount) {
            is RemoteProductDiscount.Regular -> emptyList()
            is RemoteProductDiscount.Quantity -> listOf(
                Tier(
                    quantity = discount.minimumQuantity,
                    tieredPrice = Price.of(discount.price),
                    discountLabel = discount.rate,
                    discountBaseLabel = discount.grammage,
                ),
            )
        }
}
