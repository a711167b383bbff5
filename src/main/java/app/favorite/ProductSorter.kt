/*
 * Reorders products for a chosen SortOrder on the given dispatcher and wraps the sorted list with
 * TransferResult.runAsyncBlock. Each price or discount order puts available products first and
 * unavailable ones last in their input order. Prices and discount rates are stored as strings, so
 * only their digit characters are parsed before comparing. Every sort returns a new list and
 * leaves the input untouched.
 */
package app.favorite

import app.filters.SortOrder
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.concurrent2.runAsyncBlock
import shop.catalog.ProductCompound
import app.dispatchers.TransferResult

/**
 * Applies sorting rules to products based on the selected sort order.
 */
class ProductSorter(
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO
) {
    suspend fun sortProductsAsync(
        products: List<ProductCompound>,
        sortOrder: SortOrder?,
    ) = withContext(dispatcher) {
        TransferResult.runAsyncBlock {
            applySort(products, sortOrder)
        }
    }

    private fun applySort(
        list: List<ProductCompound>,
        sortOrder: SortOrder?,
    ): List<ProductCompound> {
        return when (sortOrder) {
            SortOrder.PRICE_ASC -> sortByPriceAsc(list)
            SortOrder.PRICE_DESC -> sortByPriceDesc(list)
            SortOrder.PRICE_DISCOUNT -> sortByDiscount(list)
            SortOrder.TITLE_ASC -> sortByTitleAsc(list)
            SortOrder.TITLE_DESC -> sortByTitleDesc(list)
            // No order and a null order return the input list itself, unsorted.
            SortOrder.NONE, null -> list
        }
    }

    // Available discounted products by discount rate (highest first), then other
    // available products by price (highest first), then unavailable products.
    private fun sortByDiscount(list: List<ProductCompound>): List<ProductCompound> {
        // The three filters split the list into disjoint groups, so every product lands in exactly
        // one of them.
        val discounted = list
            .filter { it.product.discount != null && it.isAvailable }
            .sortedByDescending { it.product.discount?.discountRate?.digitsToInt() }

        val nonDiscounted = list
            .filter { it.product.discount == null && it.isAvailable }
            .sortByPriceValueDesc()

        // filterNot keeps input order, so unavailable products are not sorted at all.
        val unavailable = list.filterNot { it.isAvailable }

        return discounted + nonDiscounted + unavailable
    }

    private fun sortByTitleAsc(list: List<ProductCompound>): List<ProductCompound> =
        list.sortedWith(TitleAscComparator())

    private fun sortByTitleDesc(list: List<ProductCompound>): List<ProductCompound> =
        list.sortedWith(TitleDescComparator())

    private fun sortByPriceAsc(list: List<ProductCompound>): List<ProductCompound> {
        val available = list
            .filter { it.isAvailable }
            .sortByPriceValueAsc()

        val unavailable = list.filterNot { it.isAvailable }

        return available + unavailable
    }

    private fun sortByPriceDesc(list: List<ProductCompound>): List<ProductCompound> {
        val available = list
            .filter { it.isAvailable }
            .sortByPriceValueDesc()

        val unavailable = list.filterNot { it.isAvailable }

        return available + unavailable
    }

    private fun List<ProductCompound>.sortByPriceValueAsc(): List<ProductCompound> =
        sortedWith(priceValueComparator)

    private fun List<ProductCompound>.sortByPriceValueDesc(): List<ProductCompound> =
        sortedWith(priceValueComparator).reversed()

    /**
     * compareBy ranks a null price below any number, so products without a price come first in
     * ascending order. This property is initialized at construction, before any sort can run.
     */
    private val priceValueComparator = compareBy<ProductCompound> {
        // Digits and dots are kept, so "€1,299.50" becomes "1299.50" and then 1299.5.
        it.product.currentPrice?.digitsToDouble()
    }

    // -------------------------------------------------------------------------
    // Helpers
    // -------------------------------------------------------------------------

    private fun String.digitsToInt(): Int =
        filter { it.isDigit() }.toInt()

    private fun String.digitsToDouble(): Double =
        filter { it.isDigit() || it == '.' }.toDouble()

    // -------------------------------------------------------------------------
    // Comparators
    // -------------------------------------------------------------------------

    private class TitleAscComparator : Comparator<ProductCompound> {
        override fun compare(
            a: ProductCompound,
            b: ProductCompound
        ): Int {
            val t1 = a.product.name.lowercase()
            val t2 = b.product.name.lowercase()
            // Lowercasing first makes "apple" sort before "Banana". compareTo then orders by
            // character code, not by locale rules.
            return t1.compareTo(t2)
        }
    }

    private class TitleDescComparator : Comparator<ProductCompound> {
        override fun compare(
            a: ProductCompound,
            b: ProductCompound
        ): Int {
            // The arguments are swapped to give descending order without reusing the ascending
            // comparator.
            val t1 = b.product.name.lowercase()
            val t2 = a.product.name.lowercase()
            return t1.compareTo(t2)
        }
    }
}
