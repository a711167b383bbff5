/*
 * Produces a copy of a product details compound whose tags, recommended products and basket amount
 * match the current basket state. loadDecoratedProduct runs on the injected dispatcher and looks
 * up the product's own basket item. Through attachSelections it also looks up the basket item of
 * each recommendation. In both cases mergeSelections rebuilds the tag list, putting the basket
 * item's placeholder and separator tags ahead of the product's other tags. No state is kept
 * between calls, so one decorator can serve any product and basket pair.
 */
package app.productdetails2

import app.basket4.BasketStateData
import app.concurrent2.AsyncOutcomes
import app.dispatchers.TransferResult
import app.filters.ProductTag
import app.product3.ProductDetailsCompound
import kotlinx.collections.immutable.toImmutableList
import shop.catalog.Tier
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import shop.catalog.ProductCompound

class ProductItemDecorator(
    private val dispatcher: CoroutineDispatcher
) {
    suspend fun loadDecoratedProduct(
        product: ProductDetailsCompound,
        basket: BasketStateData
    ): TransferResult = withContext(dispatcher) {
        AsyncOutcomes.runAsyncBlock(TransferResult) {
            val updatedRecommendations = attachSelections(product, basket)
            val basketItem = findItemById(product.listingId, basket)

            // The product's tags are rebuilt even when it is not in the basket; in that case a
            // placeholder is put first if it has tiers, and the amount falls back to 0.
            val updatedProduct = product.copy(
                tags = mergeSelections(
                    product.tags,
                    product.tiers,
                    basketItem
                ),
                recommendedProducts = updatedRecommendations,
                amountInBasket = basketItem?.itemCount ?: 0,
            )
            updatedProduct
        }
    }

    /**
     * Updates each recommended product that is in the basket with its basket amount and merged tags.
     */
    private fun attachSelections(
        product: ProductDetailsCompound,
        basket: BasketStateData
    ): List<ProductCompound> {
        val itemsInBasket = basket.availableProducts
        // A null recommendation list yields an empty list rather than null, and the result keeps
        // the order and size of the input.
        return product.recommendedProducts.orEmpty().map { recommended ->
            val selectionId = recommended.product.listingId
            var updatedProduct = recommended

            val itemInBasket = itemsInBasket
                .firstOrNull { it.listingId == selectionId }

            // Merge in the relevant tags from the basket into the product
            val resultingItem = mergeSelections(recommended.product.tags, recommended.product.tiers, itemInBasket)

            // Recommendations with no basket match are returned untouched, so the merged tags
            // computed above, including any tier placeholder, are dropped for them.
            itemInBasket?.let { matchingItem ->
                updatedProduct = recommended.copy(
                    amountInBasket = matchingItem.itemCount,
                    product = recommended.product.copy(
                        tags = resultingItem.toImmutableList()
                    )
                )
            }

            updatedProduct
        }
    }

    /**
     * Combines the product's own tags, without placeholders and separators, with the placeholder and separator
     * tags of the matching basket item.
     */
    private fun mergeSelections(
        original: List<ProductTag>,
        tiers: List<Tier>?,
        item: BasketStateData.AvailableProduct?
    ): List<ProductTag> {
        // Remove placeholders and separators from base
        val cleansedBase = original.toMutableList().filterNot { it is ProductTag.Placeholder || it is ProductTag.Separator }

        val result = mutableListOf<ProductTag>()
        // Example: base [A, Placeholder, B] with tiers and no basket item gives [Placeholder, A,
        // B]. With a basket item tagged [Separator, C] it gives [Separator, A, B], since C is
        // neither kind and tiers are not consulted on this branch.
        if (item == null) {
            if (!tiers.isNullOrEmpty()) {
                // Add a placeholder only if there are tiers
                result.add(ProductTag.Placeholder)
            }
            result.addAll(cleansedBase)
        } else {
            val cleansedItem = item.tags.filterIsInstance<ProductTag>().filter { it is ProductTag.Placeholder || it is ProductTag.Separator }
            result.addAll(cleansedItem)
            result.addAll(cleansedBase)
        }
        return result
    }

    /**
     * Returns the first basket product with an equal listing id, or null when none matches.
     */
    private fun findItemById(id: String?, basket: BasketStateData) =
        basket.availableProducts.find { it.listingId == id }

    companion object
}
