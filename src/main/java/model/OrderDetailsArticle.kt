/*
 * Immutable value holding one order line's prices, quantity, product id and image URL.
 */
package model

data class OrderDetailsArticle(
    val title: String,
    val price: Int,
    val quantity: Int,
    val totalPrice: Int,
    val productId: String,
    val imageUrl: String
)
