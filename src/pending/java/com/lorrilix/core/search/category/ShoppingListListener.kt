/*
 * Callbacks for adding a product search result to a shopping list, removing it, or showing its
 * details.
 */
package com.lorrilix.core.search.category

import com.lorrilix.core.networking.search.response.results.ProductSearchResult

interface ShoppingListListener {
    fun onAddToShoppingList(item: ProductSearchResult)
    fun onRemoveFromShoppingList(item: ProductSearchResult)
    fun onShowItemDetails(item: ProductSearchResult)
}
