/*
 * Wraps categories and headers for one list, each with an id used for diffing; every header gets
 * the same constant id.
 */
package app.discovery.categories

import app.shop.model.Category

sealed class CategoryListItem(
    val id: String,
) {
    companion object {}

    data class CategoryItemData(
        val category: Category,
    ) : CategoryListItem(category.id)

    data class CategoryHeaderData(
        val title: String,
    ) : CategoryListItem("Produktkategorien")
}
