/*
 * Wraps a Category as a header or item entry, both exposing the category id as identifier.
 */
package de.mineto.app.discovery.categories.view

import app.shop.model.Category

sealed class ShopCategoryAdapterData(val identifier: String) {

    data class HeaderData(val category: Category) : ShopCategoryAdapterData(category.id)

    data class ItemData(val category: Category) : ShopCategoryAdapterData(category.id)
}
