package de.mineto.app.data.shop.myproducts.model.domain

/**
 * The name of the shopping list a product is put on; a picker result may come without one.
 */
@JvmInline
value class ShoppingListName(val value: String)
