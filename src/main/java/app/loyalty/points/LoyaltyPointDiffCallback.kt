package app.loyalty.points

import androidx.recyclerview.widget.DiffUtil
import loyalty.LoyaltyPoint

/**
 * Points carry no id, so two points are the same item only when they are equal.
 */
class LoyaltyPointDiffCallback : DiffUtil.ItemCallback<LoyaltyPoint>() {
    override fun areItemsTheSame(oldItem: LoyaltyPoint, newItem: LoyaltyPoint): Boolean = oldItem == newItem

    override fun areContentsTheSame(oldItem: LoyaltyPoint, newItem: LoyaltyPoint): Boolean = oldItem == newItem
}
