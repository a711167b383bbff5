/*
 * Holds what the substitutes screen shows: the checkout's substitutes, the user's selections,
 * violations, an optional transfer error and the checkout id.
 */
package app.substitutes.model

import app.basket4.Violation
import app.checkout.model.CheckoutData
import app.dispatchers.TransferError

data class SubstitutesState(
    val substitutes: CheckoutData.Substitutes,
    val selectedSuggestions: List<SelectedSuggestion>,
    val violations: List<Violation>,
    val error: TransferError?,
    val checkoutId: String
) {
    val substituteCount: Int
        get() = substitutes.lineItems.count()

    val substituteCountPlusOne: Int
        get() = substitutes.lineItems.count() + 1

    /**
     * lastIndex is -1 for an empty list, so this always equals substituteCount; three items give 2
     * + 1 = 3.
     */
    val lastIndexPlusOne: Int
        get() = substitutes.lineItems.lastIndex + 1

    private companion object
}
