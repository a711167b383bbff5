package booklet

import androidx.recyclerview.widget.DiffUtil
import de.mineto.app.repository.loyaltydata.campaigndata.repository.model.LoyaltyPointsCampaignData.Booklet

/**
 * Booklets carry no id: a booklet is the same item when its title matches, and unchanged when equal.
 */
class DashboardSnapshot : DiffUtil.ItemCallback<Booklet>() {
    override fun areItemsTheSame(oldItem: Booklet, newItem: Booklet): Boolean = oldItem.title == newItem.title

    override fun areContentsTheSame(oldItem: Booklet, newItem: Booklet): Boolean = oldItem == newItem
}
