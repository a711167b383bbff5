/*
 * Builds per-category availability counts for the favorites filter on a dispatcher that defaults
 * to Dispatchers.IO, wrapping the work in TransferResult.runAsyncBlock. buildSummary returns null
 * when no categories are given. Otherwise it makes one filter category per given category, in the
 * same order, each counting matching products split by availability.
 */
package app.favorite

import app.concurrent2.runAsyncBlock
import app.dispatchers.TransferResult
import app.filters.MyProductsFilter
import app.filters.MyProductsFilterCategory
import app.product.viewdata.MyProductsCategoryViewData
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import shop.catalog.ProductCompound

class SummaryUseCase(
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO
) {

    suspend fun summarizeAsync(
        categories: List<MyProductsCategoryViewData>?,
        products: List<ProductCompound>
    ) = withContext(dispatcher) {
        TransferResult.runAsyncBlock {
            buildSummary(
                categories,
                products,
            )
        }

    }

    // Counts available and unavailable products per category.
    private fun buildSummary(
        categories: List<MyProductsCategoryViewData>?,
        products: List<ProductCompound>
    ): MyProductsFilter? = categories?.let {
        // Example: products A (category 1, available), B (category 1, unavailable) and C (category
        // 2, available) with categories 1 and 2 give counts 1/1 and 1/0.
        MyProductsFilter(
            categories = mutableListOf<MyProductsFilterCategory>().apply {
                // Products whose categoryId matches no category are counted nowhere, and a
                // repeated category yields a repeated entry; every category scans the whole
                // product list twice.
                categories.mapTo(this) { category ->
                    MyProductsFilterCategory(
                        categoryName = category.title,
                        categoryId = category.categoryId,
                        availableCount = products
                            .filter { it.isAvailable }
                            .filter { it.categoryId == category.categoryId }
                            .size,
                        nonAvailableCount = products
                            .filterNot { it.isAvailable }
                            .filter { it.categoryId == category.categoryId }
                            .size,
                    )
                }
            },
        )
    }

}
