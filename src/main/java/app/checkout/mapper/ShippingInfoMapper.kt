/*
 * Maps a booked time slot to a defined delivery-time state. With no booking or slot, it falls back
 * to an undefined state tagged with the current service type, which is UNKNOWN when there is no
 * address.
 */
package app.checkout.mapper

import app.checkout.model.CheckoutData
import app.checkout.model.CheckoutState
import app.market.DeliveryMode
import profile.UserProfileStore

class ShippingInfoMapper(
  private val shopStateProvider: UserProfileStore
) {

  fun toShipping(
    data: CheckoutData
  ): CheckoutState.DeliveryTimeState {
    return data.timeSlotBooking?.timeSlot?.let {
      CheckoutState.DeliveryTimeState.DefinedTimeSlotState(
        timeSlot = it
      )
    } ?: CheckoutState.DeliveryTimeState.UndefinedServiceTypeState(
      deliveryMode = shopStateProvider.currentAddress?.serviceType ?: DeliveryMode.UNKNOWN
    )
  }
}
