/*
 * Wraps the checkout's user message in a message state. DELIVERY mode selects the display family,
 * and any other mode, including null, selects the info family.
 */
package app.checkout.mapper

import app.checkout.model.CheckoutData
import app.checkout.model.CheckoutState
import app.market.DeliveryMode

class InstructionsMapper {

  fun toInstructions(
    data: CheckoutData,
    deliveryMode: DeliveryMode?
  ): CheckoutState.MessageState {
    val userMessage = data.userMessage
    return if (deliveryMode == DeliveryMode.DELIVERY) {
      // A null or blank message, such as "  ", gives the undefined variant, so whitespace-only
      // text is never shown.
      if (userMessage.isNullOrBlank()) CheckoutState.MessageState.MessageDisplayState.UndefinedMessageDisplayState
      else CheckoutState.MessageState.MessageDisplayState.DefinedMessageDisplayState(
        message = userMessage
      )
    } else {
      if (userMessage.isNullOrBlank()) CheckoutState.MessageState.MessageInfoState.UndefinedMessageInfoState
      else CheckoutState.MessageState.MessageInfoState.DefinedMessageInfoState(
        message = userMessage
      )
    }
  }
}
