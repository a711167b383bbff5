/*
 * Result of a checkout: its id, optional substitutes and section states.
 */
package app.checkout.model

data class CheckoutResult(val checkoutId: String,
                          val substitutes: CheckoutData.Substitutes?,
                          val sections: List<CheckoutState>)
