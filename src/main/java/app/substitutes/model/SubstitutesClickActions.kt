package app.substitutes.model

import app.checkout.model.CheckoutData

/**
 * Equality of this data class compares lambda references, so new lambdas make copies unequal.
 */
internal data class SubstitutesClickActions(
    val navigateToBasket: () -> Unit,
    val updateSubstitutesOfLineItem: (
        lineItem: CheckoutData.Substitutes.LineItem,
        selectedSuggestion: SelectedSuggestion,
        quantity: Int,
        position: Int
    ) -> Unit,
    val finishSubstitution: () -> Unit
)
