/*
 * Shows loyalty campaign products in a RecyclerView: ListAdapter diffs each submitted list with
 * AlviLiaDiffCallback, every row gets a new AlviLiaView, and binding hands the product at that
 * position plus the shared click callback to the holder.
 */
package alvilia.list

import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import de.mineto.app.loyaltypoints.loyaltypoints.view.alvilia.view.AlviLiaView
import de.mineto.app.repository.loyaltydata.campaigndata.repository.model.LoyaltyPointsCampaignData.Product as LoyaltyPointsCampaignProduct

class AlviLiaAdapter : ListAdapter<LoyaltyPointsCampaignProduct, AlviLiaViewHolder>(
    AlviLiaDiffCallback(),
) {
    /**
     * Must be assigned before the first row binds, because reading it unset throws
     * UninitializedPropertyAccessException.
     */
    lateinit var onProductClick: (LoyaltyPointsCampaignProduct) -> Unit

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): AlviLiaViewHolder {
        // viewType is ignored, so all rows share one view type.
        val container = AlviLiaView(parent.context)

        return AlviLiaViewHolder(container)
    }

    override fun onBindViewHolder(
        holder: AlviLiaViewHolder,
        position: Int,
    ) {
        val item = currentList[position]

        holder.bind(item, onProductClick)
    }
}
