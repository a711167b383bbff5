/*
 * Groups an order's number, service type, time slot text and bounds, and a modify flag.
 */
package app.order.confirmation

data class ConfirmationData(
    val serviceType: String,
    val orderNumber: String,
    val timeSlotRange: String,
    val timeSlotStartTime: Long,
    val timeSlotEndTime: Long,
    val wasInOrderModify: Boolean
)
