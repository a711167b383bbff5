package app.cart.repository

import app.dispatchers.TransferResult

/**
 * The items of the customer's cart. Each call answers with a TransferResult; a Success carries the
 * value named below.
 */
interface CartItemRepository {

    /** The cart's items (Success: List<CartItem>). */
    suspend fun getCartItems(): TransferResult

    /** Loads the item [itemId] (Success: CartItem). */
    suspend fun getItem(itemId: String): TransferResult

    /** The keys of the cart's items (Success: List<String>). */
    suspend fun getCartItemKeys(): TransferResult

    /** Loads the name of the item [key] (Success: String). */
    suspend fun getName(key: String): TransferResult

    /** One item of the cart. */
    data class CartItem(val key: String)
}
