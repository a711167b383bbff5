/*
 * Builds the order-modification state. When booking is disabled it returns early without reading
 * the data. Otherwise it requires a booked time slot and a current service type, and it copies the
 * basket, the checkout id, the premium flag and the caller's phone and message into the enabled
 * state.
 */
package app.checkout.mapper

import app.checkout.model.CheckoutData
import app.checkout.model.CheckoutState
import profile.UserProfileStore

class TimeSlotMapper(
  private val shopState: UserProfileStore
) {

  fun toTimeSlot(
    data: CheckoutData,
    isBookingEnabled: Boolean,
    merchantPhone: String?,
    serverMessage: String?
  ): CheckoutState.OrderModificationState {
    if (!isBookingEnabled) return CheckoutState.OrderModificationState.DisabledOrderModificationState
    // This throws NullPointerException when the booking or its slot is missing, so callers must
    // pass enabled booking only with a booked slot.
    val timeSlot = data.timeSlotBooking?.timeSlot ?: throw NullPointerException("Must have timeSlot id")
    val showPremiumDisclaimer = shopState.isPremiumUser
    // A null current address or service type also throws, after the slot check.
    val serviceType = shopState.currentAddress?.serviceType
      ?: throw NullPointerException("Must have a service type")
    return CheckoutState.OrderModificationState.EnabledOrderModificationState(
      basketId = data.basketItem.basketId,
      checkoutId = data.checkoutId,
      timeSlot = timeSlot,
      serverMessage = serverMessage.orEmpty(),
      merchantPhone = merchantPhone,
      showPremiumDisclaimer = showPremiumDisclaimer,
      serviceType = serviceType
    )
  }
}
