/*
 * Tells a list differ whether two status tiles fill the same slot and whether a tile must be
 * rebound. Identity is only the tile type. So a tile of one type that switches from Error to
 * Content counts as a change in place, not a removal and an insertion.
 */
package de.mineto.app.style.view.loyalty.statustile.adapter

import androidx.recyclerview.widget.DiffUtil
import de.mineto.app.style.view.loyalty.statustile.model.LoyaltyStatusTileViewData
import de.mineto.app.style.view.loyalty.statustile.model.LoyaltyStatusTileViewData.Content
import de.mineto.app.style.view.loyalty.statustile.model.LoyaltyStatusTileViewData.Empty
import de.mineto.app.style.view.loyalty.statustile.model.LoyaltyStatusTileViewData.Error

object DiffCallback : DiffUtil.ItemCallback<LoyaltyStatusTileViewData>() {

    override fun areItemsTheSame(oldItem: LoyaltyStatusTileViewData, newItem: LoyaltyStatusTileViewData): Boolean {
        return oldItem.type == newItem.type
    }

    override fun areContentsTheSame(oldItem: LoyaltyStatusTileViewData, newItem: LoyaltyStatusTileViewData): Boolean {
        // Mismatched states and any pair of Loading items reach the else branch and always count
        // as changed. onClick is never compared, so a new click handler alone does not cause a
        // rebind.
        return when {
            oldItem is Content && newItem is Content ->
                oldItem.title == newItem.title && oldItem.count == newItem.count && oldItem.newIndicator == newItem.newIndicator
            oldItem is Empty && newItem is Empty ->
                oldItem.title == newItem.title && oldItem.subtitle == newItem.subtitle
            oldItem is Error && newItem is Error ->
                oldItem.errorMessage == newItem.errorMessage
            else -> false
        }
    }
}
