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
    listId = listId,
    title = title,
    count = count,
    isDiscounted = isDiscounted,
    categories = categories?.map { it.toPriceItem() },
    products = products.map { it.toMarketItem() }
)

/**
 * Shared by the favorite and purchased product mappers, so a change here affects both widgets. A
 * null oldPrice becomes an empty string, and every other field is copied as it is.
 */
fun MyProduct.toMarketItem() = MyProductViewData(
    myProductMetaDataViewData = MyProductMetaDataViewData(
        id = metaData.id,
        type = metaData.type,
        title = metaData.title,
        subtitle = metaData.subtitle,
        imageUrl = metaData.imageUrl,
        position = metaData.position
    ),
    myProductContentViewData = MyProductContentViewData(
        name = content.name,
        isAvailable = content.isAvailable,
        isFavorite = content.isFavorite,
        isSelected = content.isSelected,
        price = content.price,
        currency = content.currency,
        oldPrice = content.oldPrice ?: "",
        brand = content.brand,
        link = content.link,
        discount = content.discount,
        promo = content.promo
    )
)

/**
 * Renames category_id to categoryId and name to title. Callers map the optional category list with
 * ?.map, so a null list stays null rather than becoming empty.
 */
fun MyProductsCategory.toPriceItem() = MyProductsCategoryViewData(
    categoryId = category_id,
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
    myProduct.content.discount?.value != null
}
