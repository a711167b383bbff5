/*
 * Converts the parcelable My Products filter used in navigation to the domain filter and back.
 * Each category is mapped one by one, and the order-history range travels as an enum constant
 * name.
 */
package app.mapper.myproducts

import app.filters.HistoryRange
import app.filters.MyProductsFilter
import app.filters.MyProductsFilterCategory
import de.mineto.app.navigation.discovery.model.ParcelableMyProductsFilter
import de.mineto.app.navigation.discovery.model.ParcelableMyProductsFilterCategory

fun ParcelableMyProductsFilter.toDomainFilter(): MyProductsFilter {
    // A null lastOrders stays null. A string that matches no HistoryRange constant makes valueOf
    // throw IllegalArgumentException.
    return MyProductsFilter(
        isAvailable = availability,
        orderScope = lastOrders?.let { HistoryRange.valueOf(it) },
        categories = categories.map { it.toDomainCategory() }
    )
}

private fun ParcelableMyProductsFilterCategory.toDomainCategory(): MyProductsFilterCategory {
    return MyProductsFilterCategory(
        categoryName = name,
        categoryId = id,
        availableCount = availableCount,
        nonAvailableCount = nonAvailableCount,
        isSelected = selected
    )
}

fun MyProductsFilter.toParcelableFilter(): ParcelableMyProductsFilter {
    // orderScope?.name writes back exactly the string that valueOf accepts, so a round trip
    // through both mappers keeps the range.
    return ParcelableMyProductsFilter(
        availability = isAvailable,
        lastOrders = orderScope?.name,
        categories = categories.map { it.toParcelableCategory() }
    )
}

private fun MyProductsFilterCategory.toParcelableCategory(): ParcelableMyProductsFilterCategory {
    return ParcelableMyProductsFilterCategory(
        name = categoryName,
        id = categoryId,
        selected = isSelected,
        availableCount = availableCount,
        nonAvailableCount = nonAvailableCount
    )
}
