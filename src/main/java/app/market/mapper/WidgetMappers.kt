package app.market.mapper

import app.filters.FavoriteProduct
import app.filters.MyProduct
import app.filters.MyProductsCategory
import app.filters.PurchasedProducts
import app.product.viewdata.FavoriteProductsViewData
import app.product.viewdata.MyProductContentViewData
import app.product.viewdata.MyProductMetaDataViewData
import app.product.viewdata.MyProductViewData
import app.product.viewdata.MyProductsCategoryViewData
import app.product.viewdata.PurchasedProductsViewData

/**
 * Maps the entity to view data
 */
fun FavoriteProduct.toVelnoTor() = FavoriteProductsViewData(
    listId = id,
    title = name,
    count = count,
    isDiscounted = hasDiscount,
    categories = categories?.map { it.toPriceItem() },
    products = products.map { it.toMarketItem() }
)

/**
 * Shared by the favorite and purchased product mappers, so a change here affects both widgets. A
 * null totalRefund becomes an empty string, and every other field is copied as it is.
 */
fun MyProduct.toMarketItem() = MyProductViewData(
    metadata = MyProductMetaDataViewData(
        articleId = metadata.articleId,
        itemId = metadata.itemId,
        categoryId = metadata.categoryId,
        listingId = metadata.listingId,
        productId = metadata.productId,
        orderLimit = metadata.orderLimit
    ),
    contentData = MyProductContentViewData(
        title = contentData.name,
        isBio = contentData.isBio,
        isBiocide = contentData.isBiocide,
        isAvailable = contentData.isAvailable,
        imageUrl = contentData.imageUrl,
        grammage = contentData.grammage,
        totalRefund = contentData.totalRefund ?: "",
        depositLabel = contentData.depositLabel,
        currentPrice = contentData.currentPrice,
        discount = contentData.discount,
        promo = contentData.promo
    )
)

/**
 * Renames category_id to categoryId and name to title. Callers map the optional category list with
 * ?.map, so a null list stays null rather than becoming empty.
 */
fun MyProductsCategory.toPriceItem() = MyProductsCategoryViewData(
    categoryId = categoryId,
    title = name,
    count = count
)

/**
 * Maps the entity to view data
 */
fun PurchasedProducts.toSummaryWidget() = PurchasedProductsViewData(
    categories = categories?.map { it.toPriceItem() },
    products = products.map { it.toMarketItem() },
    count = count,
    isDiscounted = products.findFirstWithImage() != null
)

// First product whose discount carries a value
private fun List<MyProduct>.findFirstWithImage() = find { myProduct ->
    myProduct.contentData.discount != null
}
