/*
 * Maps each loyalty point status to one of LoyaltyPointView's bind methods. Because the when is an
 * expression over the enum, adding a status stops compilation until a branch is added here.
 */
package app.loyalty.points

import androidx.recyclerview.widget.RecyclerView
import loyalty.LoyaltyPoint

class LoyaltyPointViewHolder(
    private val loyaltyPointView: LoyaltyPointView,
) : RecyclerView.ViewHolder(loyaltyPointView) {
    fun render(
        loyaltyPoint: LoyaltyPoint,
        itemOffset: Long,
    ) = when (loyaltyPoint.status) {
        LoyaltyPoint.LoyaltyStatus.OPT_IN -> loyaltyPointView.bindOptIn(loyaltyPoint.useAnimations, itemOffset)
        LoyaltyPoint.LoyaltyStatus.REGULAR -> loyaltyPointView.bindRegular(loyaltyPoint.useAnimations, itemOffset)
        LoyaltyPoint.LoyaltyStatus.INACTIVE -> loyaltyPointView.showInactive()
    }
}
