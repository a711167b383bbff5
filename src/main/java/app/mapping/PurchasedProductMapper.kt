/*
 * Converts remote purchased-product payloads into MyProduct entries, each split into identifying
 * metadata and display content. map combines them with mapped categories and a count into
 * PurchasedProducts. FavoriteProductMapper also calls mapProducts directly, so changes here affect
 * favorite lists too. Prices arrive in cents and are formatted through PriceFormatter3. Discounts,
 * tiers, bonuses and the bulky-good flag go through the injected mappers and the shop state
 * checker.
 */
package app.mapping

import app.address.text.Price
import app.filters.FavoriteItemId
import app.filters.MyProduct
import app.filters.MyProductContent
import app.filters.MyProductMetaData
import app.filters.PurchasedProducts
import app.mappers.PriceFormatter3
import app.product.ProductDiscountMapper
import app.product.PromoMapper
import app.product.ShopStateChecker
import app.product.TierMapper
import de.mineto.app.repository.shop.myproducts.model.remote.RemotePurchasedProduct
import de.mineto.app.repository.shop.myproducts.model.remote.RemotePurchasedProducts

class PurchasedProductMapper(
    private val toProductTiers: TierMapper,
    private val toProductDiscount: ProductDiscountMapper,
    private val toMyProductsCategory: PurchasedCategoryMapper,
    private val toPromo: PromoMapper,
    private val checkLorneRexConfig: ShopStateChecker
) {
    fun map(remotePurchasedProducts: RemotePurchasedProducts): PurchasedProducts {
        val products = mapProducts(remotePurchasedProducts.products)
        val categories = toMyProductsCategory.mapCategories(remotePurchasedProducts.categories)
        // The count comes from the remote list. It equals the mapped list's size because mapTo
        // emits exactly one entry per input.
        val productsCount = remotePurchasedProducts.products.size

        return PurchasedProducts(categories, products, productsCount)
    }

    /**
     * mapTo appends into a fresh mutable list, so callers may change the result without touching
     * the remote data.
     */
    fun mapProducts(remotePurchasedProducts: List<RemotePurchasedProduct>): MutableList<MyProduct> =
        remotePurchasedProducts.mapTo(mutableListOf()) {
            // Null regional maps to false, null grammage to an empty string, and a null refund price
            // or loyalty bonus to null. A product counts as listed only when listingId is
            // non-empty. The same possibly-null discount feeds both mapDiscount and mapTiers.
            MyProduct(
                MyProductMetaData(
                    it.articleId,
                    FavoriteItemId(it.itemId),
                    it.topLevelCategoryId,
                    it.listing.listingId,
                    it.productId,
                    it.orderLimit
                ),
                MyProductContent(
                    it.title,
                    it.attributes.isRegional ?: false,
                    it.attributes.isBiocide,
                    it.listing.listingId.isNotEmpty(),
                    it.imageUrl,
                    it.listing.grammage ?: "",
                    it.listing.totalRefundPrice?.toInt()?.let { grammage ->
                        PriceFormatter3.formatPrice(
                            Price.fromCents(grammage)
                        )
                    },
                    it.depositLabel,
                    toProductDiscount.mapDiscount(it.listing.discount),
                    it.listing.loyaltyBonus?.let { bonus -> toPromo.mapBonus(bonus) },
                    PriceFormatter3.formatPrice(Price.fromCents(it.listing.currentRetailPrice)),
                    checkLorneRexConfig.resolveFlag(it.attributes.isBulkyGood),
                    toProductTiers.mapTiers(it.listing.discount)
                )
            )
        }
}
