/*
 * Fills a lazy grid according to the paging state, checked in order: an error item, then a loading
 * title with skeleton tiles, then an empty-state item, otherwise a title followed by one tile per
 * product. Because of this order, an error outranks loading, and loading outranks an empty count.
 * Every header-like item spans maxLineSpan so it takes a full row.
 */
package app.bonus.product

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.ui.Modifier
import androidx.paging.LoadState
import androidx.paging.compose.LazyPagingItems
import androidx.paging.compose.itemKey
import app.productlist.BonusCategoryActions
import category.error.ProductsError
import de.mineto.app.style.composable.values.Dimensions
import shop.catalog.ProductCompound

fun LazyGridScope.addProductList(
    products: LazyPagingItems<ProductCompound>,
    actions: BonusCategoryActions,
) {
    // hasError is true when any of the load states, not just refresh, holds an error.
    if (products.loadState.hasError) {
        item(
            span = { GridItemSpan(maxLineSpan) },
        ) {
            ProductsError(
                retryAction = actions.onProductsErrorRetry,
                modifier = Modifier.padding(Dimensions.Spacing.SM_1),
            )
        }
    } else if (products.loadState.refresh is LoadState.Loading) {
        // Loading is judged only by refresh, so appending more pages keeps the product list
        // visible.
        item(
            span = { GridItemSpan(maxLineSpan) },
            content = ComposableSingletons.loadingTitle,
        )
        // Placeholder tiles while the products load
        items(
            count = 30,
            itemContent = ComposableSingletons.loadingItem,
        )
    } else if (products.itemCount == 0) {
        item(
            span = { GridItemSpan(maxLineSpan) },
            content = ComposableSingletons.emptyInfo,
        )
    } else {
        item(
            span = { GridItemSpan(maxLineSpan) },
            content = ComposableSingletons.title,
        )
        // Keys come from product ids, so tiles keep their identity when pages are added or
        // reloaded.
        items(
            count = products.itemCount,
            key = products.itemKey { it.product.id },
        ) { index ->
            products[index]?.let { product ->
                product.product.apply {
                    // Products without the data a tile needs are not shown
                    if (currentPrice == null || imageUrl == null || promo == null) {
                        // Returning here composes nothing for this index, but the index still
                        // remains an item in the grid.
                        return@items
                    }
                    BonusProductTile(
                        productCompound = product,
                        actions = actions,
                    )
                }
            }
        }
    }
}
