package app.mappers

import app.logging2.Logger2
import model.OrderStatus

class OrderStatusMapper {
  /**
   * Matching is exact and case-sensitive; null or any unlisted value, such as "Open", falls
   * through to the else branch.
   */
  fun toOrderStatus(status: String?): OrderStatus = when (status) {
    "pickUpExpired" -> OrderStatus.FailureStatus.PickUpExpiredStatus
    "partner cancelled" -> OrderStatus.FailureStatus.PartnerCancelledStatus
    "cancelled" -> OrderStatus.FailureStatus.CancelledStatus
    "failed" -> OrderStatus.FailureStatus.FailedStatus

    "open" -> OrderStatus.PreparationStatus.OpenStatus
    "initial" -> OrderStatus.PreparationStatus.InitialStatus
    "fixed" -> OrderStatus.PreparationStatus.FixedStatus
    "inPicking" -> OrderStatus.PreparationStatus.InPickingStatus
    "pickingCompleted" -> OrderStatus.PreparationStatus.PickingCompletedStatus
    "readyForPickUp" -> OrderStatus.PreparationStatus.ReadyForPickupStatus
    "inDelivery" -> OrderStatus.PreparationStatus.InDeliveryStatus

    "pickedUp" -> OrderStatus.HandoverStatus.PickedUpStatus
    "delivered" -> OrderStatus.HandoverStatus.DeliveredStatus

    else -> {
      val message = "Could not get fitting order status for $status."
      Logger2.logSafely(message, IllegalArgumentException(message), "OrderStatusMapper")
      // Unrecognised input maps to a failure status after logging, so callers never get an
      // exception.
      OrderStatus.FailureStatus.UnknownStatus
    }
  }
}
