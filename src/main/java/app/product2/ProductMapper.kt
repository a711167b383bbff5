/*
 * Turns loaded product details into the compound shown on screen. It adds the user's basket
 * quantities, favourite-list relations and price tags rebuilt for the current delivery mode. Each
 * recommended product gets the same treatment as the main product.
 */
package app.product2

import app.basket4.BasketStateData
import app.basket4.countItems
import app.filters.FavoriteProduct
import shop.catalog.ProductCompound
import de.mineto.app.data.shop.product.NutriScore
import app.filters.buildTags
import app.filters.findProductsByCategory
import app.market.DeliveryMode
import app.product3.ProductDetails
import app.product3.ProductDetailsCompound

/**
 * Recomputes tags and basket counts on every call from the lists passed in, so results reflect the
 * basket and favourites at call time.
 */
fun ProductDetails.toDetailedProduct(
  basketProducts: List<BasketStateData.AvailableProduct>,
  favoriteLists: List<FavoriteProduct>,
  serviceType: DeliveryMode,
): ProductDetailsCompound {
  val numberInBasket = basketProducts.countItems(listingId)
  // Stores the enum ordinal, not the name. A null score gives a null index, and a string matching
  // no NutriScore constant makes valueOf throw IllegalArgumentException.
  val nutriScoreIndex = nutriScore?.let { score -> NutriScore.valueOf(score).ordinal }
  // The tags depend on the quantity already in the basket and on whether a discount exists, so
  // they can change as the basket changes.
  val priceTag =
    buildTags(
      tiers, numberInBasket, tags, discount != null, deliveryMode = serviceType)
  // A null recommendation list stays null rather than becoming empty.
  val similarProducts =
    recommendedProducts?.map { similarProduct ->
      val similarProductNumberInBasket =
        basketProducts.countItems(similarProduct.listingId)
      val currentTiersTag =
        buildTags(
          tiers = similarProduct.tiers,
          quantity = similarProductNumberInBasket,
          tags = similarProduct.tags,
          tagDiscount = similarProduct.discount != null,
          deliveryMode = serviceType)
      // A recommendation counts as available only when it has a listingId. Its original tags are
      // replaced by the rebuilt ones.
      ProductCompound(
        amountInBasket = similarProductNumberInBasket,
        isAvailable = similarProduct.listingId != null,
        product = similarProduct.copy(tags = currentTiersTag),
        favoriteListRelation =
          favoriteLists.findProductsByCategory(similarProduct.listingId),
      )
    }
  // Most fields pass through unchanged. Only tags, recommendations, basket amount and favourite
  // relation are recomputed.
  return ProductDetailsCompound(
    productId = productId,
    articleId = articleId,
    listingId = listingId,
    imageUrl = imageUrl,
    additionalImageUrls = additionalImageUrls,
    title = title,
    grammage = grammage,
    productInfo = productInfo,
    currentPrice = currentPrice,
    tags = priceTag,
    totalRefund = totalRefund,
    depositLabel = depositLabel,
    discount = discount,
    promo = promo,
    orderAmountLimit = orderAmountLimit,
    nutriScoreIndex = nutriScoreIndex,
    qsCertificationMark = qsCertificationMark,
    hazardsAndWarnings = hazardsAndWarnings,
    recommendedProducts = similarProducts,
    amountInBasket = numberInBasket,
    favoriteListRelation =
      favoriteLists.findProductsByCategory(listingId),
    tiers = tiers,
    isBuyable = isBuyable,
    brand = brand,
    regulatedProductName = regulatedProductName,
  )
}
