/*
 * Success state value carrying the sorted time slots the ViewModel loaded.
 */
package servicefee

internal data class Content(
    val serviceFeeList: List<DeliveryTimeSlotInfo>
)
