/*
 * Maps raw order status strings onto the grouped OrderStatus hierarchy of failure, preparation and
 * handover states, logging any value it does not recognise.
 */
package app.mappers

import app.logging2.Logger2
import model.OrderStatus

class OrderStatusMapper {
  /**
   * Matching is exact and case-sensitive, so "Open" or "inpicking" reach the else branch, and null
   * does as well.
   */
  fun toOrderStatus(status: String?): OrderStatus = when (status) {
    "pickUpExpired" -> OrderStatus.FailureStatus.PickUpExpired
    "partner cancelled" -> OrderStatus.FailureStatus.PartnerCancelled
    "cancelled" -> OrderStatus.FailureStatus.Cancelled
    "failed" -> OrderStatus.FailureStatus.Failed

    "open" -> OrderStatus.PreparationStatus.Open
    "initial" -> OrderStatus.PreparationStatus.Initial
    "fixed" -> OrderStatus.PreparationStatus.Fixed
    "inPicking" -> OrderStatus.PreparationStatus.InPicking
    "pickingCompleted" -> OrderStatus.PreparationStatus.PickingCompleted
    "readyForPickUp" -> OrderStatus.PreparationStatus.ReadyForPickup
    "inDelivery" -> OrderStatus.PreparationStatus.InDelivery

    "pickedUp" -> OrderStatus.HandoverStatus.PickedUp
    "delivered" -> OrderStatus.HandoverStatus.Delivered

    else -> {
      // Unrecognised input, null included, is logged with an IllegalArgumentException rather than
      // thrown, and mapped to FailureStatus.Unknown.
      val message = "Could not get fitting order status for $status."
      Logger2.logSafely(message, IllegalArgumentException(message), "OrderStatusMapper")
      OrderStatus.FailureStatus.Unknown
    }
  }
}
