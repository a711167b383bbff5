/*
 * Immutable value pairing a coupon's type and text with its EAN string.
 */
package model

data class OrderDetailsCoupon(
    val type: String,
    val ean: String,
    val text: String
)
