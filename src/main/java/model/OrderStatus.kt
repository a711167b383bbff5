/*
 * Models an order's status as a closed hierarchy of singleton objects in three branches
 * (preparation, handover and failure) and parses raw status strings into them. Because each branch
 * is itself a sealed class, callers can match on a branch such as FailureStatus to handle a whole
 * group at once, or exhaustively on the leaf objects.
 */
package model

sealed class OrderStatus {

    sealed class PreparationStatus : OrderStatus() {
        data object Initial : PreparationStatus()
        data object Open : PreparationStatus()
        data object Fixed : PreparationStatus()
        data object ReadyForPickup : PreparationStatus()
        data object InPicking : PreparationStatus()
        data object PickingCompleted : PreparationStatus()
        data object InDelivery : PreparationStatus()
    }

    sealed class HandoverStatus : OrderStatus() {
        data object PickedUp : HandoverStatus()
        data object Delivered : HandoverStatus()
    }

    sealed class FailureStatus : OrderStatus() {
        data object Cancelled : FailureStatus()
        data object PartnerCancelled : FailureStatus()
        data object Failed : FailureStatus()
        data object PickUpExpired : FailureStatus()
        /**
         * Unknown is also the parser's fallback for any unrecognised string, so unexpected input
         * always lands in the failure branch.
         */
        data object Unknown : FailureStatus()
    }

    companion object OrderStatusParser {
        /**
         * Matching is exact and case-sensitive and never throws; for example "readyForPickUp"
         * gives ReadyForPickup, while "readyforpickup" or "partnerCancelled" (the parser expects
         * "partner cancelled" with a space) give Unknown.
         */
        fun fromValue(value: String): OrderStatus {
            return when (value) {
                "initial" -> PreparationStatus.Initial
                "open" -> PreparationStatus.Open
                "fixed" -> PreparationStatus.Fixed
                "readyForPickUp" -> PreparationStatus.ReadyForPickup
                "inPicking" -> PreparationStatus.InPicking
                "pickingCompleted" -> PreparationStatus.PickingCompleted
                "inDelivery" -> PreparationStatus.InDelivery
                "pickedUp" -> HandoverStatus.PickedUp
                "delivered" -> HandoverStatus.Delivered
                "cancelled" -> FailureStatus.Cancelled
                "partner cancelled" -> FailureStatus.PartnerCancelled
                "failed" -> FailureStatus.Failed
                "pickUpExpired" -> FailureStatus.PickUpExpired
                else -> FailureStatus.Unknown
            }
        }
    }
}
