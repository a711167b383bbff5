/*
 * Holds one product image URL and whether that product is available.
 */
package app.loyalty.productimage

data class AlviLiaImage(
    val imageUrl: String,
    val isAvailable: Boolean,
)
