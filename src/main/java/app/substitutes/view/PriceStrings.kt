/*
 * Pairs the formatted total and single-unit prices, either of which may be null.
 */
package app.substitutes.view

internal data class PriceStrings(
    val totalPrice: String?,
    val singlePrice: String?,
)
