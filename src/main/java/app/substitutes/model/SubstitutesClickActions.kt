/*
 * Bundles the substitutes screen's click callbacks so they travel as one value; an update reports
 * the suggestion, quantity, line item and whether it increased.
 */
package app.substitutes.model

import app.checkout.model.CheckoutData

data class SubstitutesClickActions(
    val navigateToBasket: () -> Unit,
    val updateSubstitutesOfLineItem: (
        suggestion: CheckoutData.Substitutes.LineItem.Suggestion,
        quantity: Int,
        lineItem: CheckoutData.Substitutes.LineItem,
        isIncrease: Boolean
    ) -> Unit,
    val finishSubstitution: () -> Unit
)
