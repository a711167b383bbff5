/*
 * A shopping list item stored with ObjectBox; every field has a default, so it can be built with
 * no arguments.
 */
package de.mineto.app.repository.shoppinglist.item.local.model

import app.entity.Entity2
import io.objectbox.annotation.Entity

@Entity
data class LocalShoppingListItem(val id: String = "",
                                 val imageUrl: String? = null,
                                 val title: String = "",
                                 var isOnShoppingList: Boolean = false) : Entity2()
