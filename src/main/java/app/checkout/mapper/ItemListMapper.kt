/*
 * Wraps an already built list of next steps, unchanged, in a NextSteps state.
 */
package app.checkout.mapper

import app.checkout.model.CheckoutState

class ItemListMapper {

  fun toItemList(
    data: List<CheckoutState.NextSteps.NextStep>
  ): CheckoutState.NextSteps {
    return CheckoutState.NextSteps(
      nextSteps = data
    )
  }
}
