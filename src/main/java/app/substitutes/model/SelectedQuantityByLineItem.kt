/*
 * Pairs a chosen quantity with the substitutes line item it applies to.
 */
package app.substitutes.model

import app.checkout.model.CheckoutData

private typealias Item = CheckoutData.Substitutes.LineItem

data class SelectedQuantityByLineItem(
    val quantity: Int,
    val lineItem: Item
)
