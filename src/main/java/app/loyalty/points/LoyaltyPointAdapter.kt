/*
 * Feeds a list of loyalty points into a RecyclerView, creating one LoyaltyPointView per holder and
 * letting the diff callback decide which rows change when a new list is submitted.
 */
package app.loyalty.points

import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import loyalty.LoyaltyPoint

class LoyaltyPointAdapter : ListAdapter<LoyaltyPoint, LoyaltyPointViewHolder>(LoyaltyPointDiffCallback()) {
    /**
     * Passes the item's animationDelay to the holder as its item offset.
     */
    fun bindPoint(
        bind: LoyaltyPointViewHolder,
        position: Int,
    ) {
        val item = getItem(position)
        bind.render(item, getItem(position).animationDelay)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): LoyaltyPointViewHolder {
        val context = parent.context
        return LoyaltyPointViewHolder(LoyaltyPointView(context))
    }

    override fun onBindViewHolder(
        holder: LoyaltyPointViewHolder,
        position: Int,
    ) {
        bindPoint(holder, position)
    }
}
