package de.mineto.app.repository.shoppinglist.item.repository.model

import com.squareup.moshi.JsonClass

/**
 *
 * @property id String the unique identification
 * @property isOnShoppingList Boolean whether the item is on the shopping list
 * @property imageUrl String? images url
 * @property title String title name of item
 */
@JsonClass(generateAdapter = true)
data class ShoppingListItem(val id: String,
                            val imageUrl: String? = null,
                            val title: String,
                            var isOnShoppingList: Boolean = false) {
  companion object {
    /**
     * Create function is used to create a lst item with only a name.
     *
     * @param name String
     * @return ShoppingListItem
     */
    fun create(name: String): ShoppingListItem {
      // The name doubles as the id, so two items made from the same name share an id; the item has
      // no image and is not on the shopping list.
      return ShoppingListItem(
          id = name,
          title = name
      )
    }
  }

}
