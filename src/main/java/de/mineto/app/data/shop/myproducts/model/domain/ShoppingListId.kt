package de.mineto.app.data.shop.myproducts.model.domain

/**
 * The id of the shopping list a product is put on (the purchased products' list picker hands it
 * back).
 */
@JvmInline
value class ShoppingListId(val value: String)
