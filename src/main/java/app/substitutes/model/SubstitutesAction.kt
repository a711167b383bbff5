/*
 * Actions the substitutes screen can emit; the only one defined requests navigation to checkout.
 */
package app.substitutes.model

internal sealed class SubstitutesAction {
    data object NavigateToCheckout : SubstitutesAction()
}
