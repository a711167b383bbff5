/*
 * Holds one AlviLiaView row and hands the work of filling it to an AlviLiaBinder that is built
 * with an AlviLiaMapper; the adapter calls bind each time the row is rebound.
 */
package alvilia.list

import androidx.recyclerview.widget.RecyclerView
import de.mineto.app.loyaltypoints.loyaltypoints.view.alvilia.view.AlviLiaView
import de.mineto.app.repository.loyaltydata.campaigndata.repository.model.LoyaltyPointsCampaignData.Product as LoyaltyPointsCampaignProduct
import app.loyalty.mapper2.AlviLiaMapper
import loyalty.campaign.view.AlviLiaBinder

class AlviLiaViewHolder(private val view: AlviLiaView) : RecyclerView.ViewHolder(view) {

    /**
     * Created on first bind, then reused for every later product this recycled holder shows.
     */
    private val binder by lazy { createBinder() }

    private fun createBinder(): AlviLiaBinder {
        return AlviLiaBinder(
            AlviLiaMapper(),
        )
    }

    fun bind(product: LoyaltyPointsCampaignProduct, onProductClick: (LoyaltyPointsCampaignProduct) -> Unit) {
        // The callback comes in with each bind rather than being stored, so a rebound row uses
        // whatever callback the adapter holds now.
        binder.bind(view, product, onProductClick)

    }
}
