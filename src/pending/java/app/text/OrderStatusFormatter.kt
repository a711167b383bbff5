package app.text

import android.content.res.Resources
import model.OrderStatus
import model.OrderStatus.Failure
import model.OrderStatus.HandoverStatus
import model.OrderStatus.PreparationStatus
import res.ids.TextStyleIds

class OrderStatusFormatter(private val res: Resources) {

  /**
   * The when has no else branch, so adding an OrderStatus case fails compilation until it is given
   * a string here.
   */
  fun formatStatus(status: OrderStatus): String {
    return when (status) {
      // Cancelled and failed orders share one text, as do initial and open orders below.
      Failure.CancelledStatus, Failure.FailedStatus ->
        res.getString(TextStyleIds.textStyleL)
      HandoverStatus.DeliveredStatus ->
        res.getString(TextStyleIds.textStyleLowerR)
      PreparationStatus.FixedStatus ->
        res.getString(TextStyleIds.textStyleLowerZ)
      PreparationStatus.InDeliveryStatus ->
        res.getString(TextStyleIds.textStyleA)
      PreparationStatus.InPickingStatus ->
        res.getString(TextStyleIds.textStyleS)
      PreparationStatus.InitialStatus, PreparationStatus.OpenStatus ->
        res.getString(TextStyleIds.textStyleT)
      Failure.PartnerCancelledStatus ->
        res.getString(TextStyleIds.textStyleF)
      Failure.PickUpExpiredStatus ->
        res.getString(TextStyleIds.textStyleI)
      HandoverStatus.PickedUpStatus ->
        res.getString(TextStyleIds.textStyleG)
      PreparationStatus.PickingCompletedStatus ->
        res.getString(TextStyleIds.textStyleH)
      PreparationStatus.ReadyForPickupStatus ->
        res.getString(TextStyleIds.textStyleJ)
      Failure.UnknownStatus ->
        res.getString(TextStyleIds.textStyleK)
    }
  }
}
