/*
 * Search result entries are either a product preview or a count of additional items.
 */
package shop.search

sealed class SearchResultItem {
    data class AdditionalItemCount(val count: Int) : SearchResultItem()
    data class ProductPreview(val productId: String, val name: String, val imageUrl: String, val discount: String? = null) : SearchResultItem()
}
