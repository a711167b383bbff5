/*
 * Turns a remote favorite list into a FavoriteProduct. It wraps the id in FavoriteListId and
 * reuses the category and purchased-product mappers. It also adds the product count and a discount
 * flag, so an empty product list yields count 0 and false.
 */
package app.mapping

import app.filters.FavoriteListId
import app.filters.FavoriteProduct
import de.mineto.app.repository.shop.myproducts.model.remote.RemoteFavoriteProduct

class FavoriteProductMapper(
    private val toPurchasedProducts: PurchasedProductMapper,
    private val toMyProductsCategory: PurchasedCategoryMapper
) {
    fun map(remoteFavoriteProduct: RemoteFavoriteProduct) =
        FavoriteProduct(
            FavoriteListId(remoteFavoriteProduct.id),
            remoteFavoriteProduct.name,
            toMyProductsCategory.mapCategories(remoteFavoriteProduct.categories),
            toPurchasedProducts.mapProducts(remoteFavoriteProduct.products),
            remoteFavoriteProduct.products.size,
            // True if at least one product carries a discount
            remoteFavoriteProduct.products.any { it.listing.discount != null }
        )
}
