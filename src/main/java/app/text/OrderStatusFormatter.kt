/*
 * Turns an OrderStatus into the matching display string from the given Resources, with one branch
 * per status and no fallback text.
 */
package app.text

import android.content.res.Resources
import model.OrderStatus
import model.OrderStatus.FailureStatus
import model.OrderStatus.HandoverStatus
import model.OrderStatus.PreparationStatus
import res.ids.TextStyleIds

class OrderStatusFormatter(private val res: Resources) {

  fun formatStatus(status: OrderStatus): String {
    // As an expression with no else, this when must cover every OrderStatus case, so a new status
    // needs its own branch here or compilation fails.
    return when (status) {
      FailureStatus.Cancelled, FailureStatus.Failed ->
        res.getString(TextStyleIds.textStyleL)
      HandoverStatus.Delivered ->
        res.getString(TextStyleIds.textStyleLowerR)
      PreparationStatus.Fixed ->
        res.getString(TextStyleIds.textStyleLowerZ)
      PreparationStatus.InDelivery ->
        res.getString(TextStyleIds.textStyleA)
      PreparationStatus.InPicking ->
        res.getString(TextStyleIds.textStyleS)
      // Initial and Open show the same text, as do Cancelled and Failed above.
      PreparationStatus.Initial, PreparationStatus.Open ->
        res.getString(TextStyleIds.textStyleT)
      FailureStatus.PartnerCancelled ->
        res.getString(TextStyleIds.textStyleF)
      FailureStatus.PickUpExpired ->
        res.getString(TextStyleIds.textStyleI)
      HandoverStatus.PickedUp ->
        res.getString(TextStyleIds.textStyleG)
      PreparationStatus.PickingCompleted ->
        res.getString(TextStyleIds.textStyleH)
      PreparationStatus.ReadyForPickup ->
        res.getString(TextStyleIds.textStyleJ)
      FailureStatus.Unknown ->
        res.getString(TextStyleIds.textStyleK)
    }
  }
}
