package app.product2

import basket.countItems
import shop.catalog.ProductCompound
import de.mineto.app.data.shop.product.NutriScore
import filters.buildTags
import filters.findProductsByCategory
import app.market.DeliveryMode
import app.product3.ProductDetails
import app.product3.ProductDetailsCompound

fun ProductDetails.toDetailedProduct(
  basketProducts: List<BasketProduct>,
  favoriteLists: List<FavoriteList>,
  serviceType: DeliveryMode,
): ProductDetailsCompound {
  val numberInBasket = countItems(basketProducts, listingId)
  // A null score gives a null index. A name that matches no constant makes valueOf throw. The
  // index follows the enum's declaration order.
  val nutriScoreIndex = nutriScore?.let { score -> NutriScore.valueOf(score).ordinal }
  val priceTag =
    buildTags(
      tiers, numberInBasket, tags, discount != null, serviceType = serviceType)
  // A null recommendation list stays null instead of becoming empty.
  val similarProducts =
    recommendedProducts?.map { similarProduct ->
      val similarProductNumberInBasket =
        countItems(basketProducts, similarProduct.listingId)
      // Each recommended product gets tags from its own basket count, not the parent's.
      val currentTiersTag =
        buildTags(
          tiers = similarProduct.tiers,
          numberInBasket = similarProductNumberInBasket,
          tags = similarProduct.tags,
          isPromo = similarProduct.discount != null,
          serviceType = serviceType)
      ProductCompound(
        amount = similarProductNumberInBasket,
        isOrderedOnline = similarProduct.listingId != null,
        product = similarProduct.copy(currentTiersTag = currentTiersTag),
        favoriteLists =
          findProductsByCategory(
            allFavoriteLists = favoriteLists, productId = similarProduct.listingId),
      )
    }
  // Favourite lists are matched by listingId, like the basket counts.
  return ProductDetailsCompound(
    productId = productId,
    articleId = articleId,
    listingId = listingId,
    imageUrl = imageUrl,
    additionalImageUrls = additionalImageUrls,
    title = title,
    grammage = grammage,
    productInfo = productInfo,
    currentTiers = currentTiers,
    currentTiersTag = priceTag,
    totalRefundInfo = totalRefund,
    depositLabel = depositLabel,
    discount = discount,
    promo = promo,
    amountLimit = orderAmountLimit,
    nutriScoreIndex = nutriScoreIndex,
    qsCertificationMark = qsCertificationMark,
    hazardsAndWarnings = hazardsAndWarnings,
    recommendedProducts = similarProducts,
    amount = numberInBasket,
    favoriteLists =
      findProductsByCategory(
        allFavoriteLists = favoriteLists, productId = listingId),
    tiers = tiers,
    isBuyable = isBuyable,
    brand = brand,
    regulatedProductName = regulatedProductName,
  )
}
