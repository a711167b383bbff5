/*
 * The list adapter diffs each submitted list of tile data and creates or rebinds only the rows
 * that changed. Each holder wraps a tile view created in code, not inflated from a layout.
 */
package de.mineto.app.style.view.loyalty.statustile.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import de.mineto.app.style.view.loyalty.statustile.model.LoyaltyStatusTileViewData
import de.mineto.app.style.view.loyalty.statustile.view.LoyaltyStatusTileView

/**
 * One LoyaltyStatusTileView per tile state, bound by LoyaltyStatusTileViewViewHolder.
 */
class LoyaltyStatusTileViewAdapter :
    ListAdapter<LoyaltyStatusTileViewData, LoyaltyStatusTileViewViewHolder>(DiffCallback) {

    /**
     * The view type is ignored, so every row gets the same kind of view, built with the parent's
     * context.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        LoyaltyStatusTileViewViewHolder(LoyaltyStatusTileView(parent.context))

    override fun onBindViewHolder(holder: LoyaltyStatusTileViewViewHolder, position: Int) {
        // getItem reads from the list last submitted to the adapter, so the binding always matches
        // the current diffed content.
        holder.bind(getItem(position))
    }
}
