package alvilia.list

import androidx.recyclerview.widget.DiffUtil
import de.mineto.app.repository.loyaltydata.campaigndata.repository.model.LoyaltyPointsCampaignData.Product as LoyaltyPointsCampaignProduct

/**
 * A campaign's products are the same item when their ids match; they are unchanged when equal.
 */
class AlviLiaDiffCallback : DiffUtil.ItemCallback<LoyaltyPointsCampaignProduct>() {
    override fun areItemsTheSame(oldItem: LoyaltyPointsCampaignProduct, newItem: LoyaltyPointsCampaignProduct): Boolean =
        oldItem.id == newItem.id

    override fun areContentsTheSame(oldItem: LoyaltyPointsCampaignProduct, newItem: LoyaltyPointsCampaignProduct): Boolean =
        oldItem == newItem
}
