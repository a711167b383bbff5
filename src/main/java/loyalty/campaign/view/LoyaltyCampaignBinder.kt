/*
 * Renders a campaign's product section: a header formatted with the campaign title, a divider, and
 * a RecyclerView fed by a shared AlviLiaAdapter. The caller bundles the three target views in
 * Views and supplies a product click callback. The adapter receives that callback before the
 * product list is submitted.
 */
package loyalty.campaign.view

import android.content.res.Resources
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import de.mineto.app.repository.loyaltydata.campaigndata.repository.model.LoyaltyPointsCampaignData.Campaign
import de.mineto.app.repository.loyaltydata.campaigndata.repository.model.LoyaltyPointsCampaignData.Product as LoyaltyPointsCampaignProduct
import de.mineto.app.style.view.Divider
import loyaltyres.R
import alvilia.list.AlviLiaAdapter
import app.click.debounce.ClickModeDefault
import app.click.debounce.setVisibilityState

/**
 * Binds Campaign to View
 */
class LoyaltyCampaignBinder(
    private val resources: Resources,
    private val listAdapter: AlviLiaAdapter
) {
    fun bind(
        campaign: Campaign,
        views: Views,
        onProductClick: (LoyaltyPointsCampaignProduct) -> Unit
    ) {
        with(views) {
            // The string resource takes the campaign title as its format argument.
            loyaltyProductsHeaderText.text = resources.getString(R.string.loyalty_products_header, campaign.title)
            loyaltyProductsHeaderText.setVisibilityState(ClickModeDefault)
            loyaltyProductsDivider.setVisibilityState(ClickModeDefault)
            loyaltyProductsList.adapter = listAdapter
            // Set before submitList so that rows bound from the new list already call this
            // callback.
            listAdapter.onProductClick = onProductClick
            listAdapter.submitList(campaign.products)
            loyaltyProductsList.setVisibilityState(ClickModeDefault)
        }
    }

    data class Views(
        val loyaltyProductsList: RecyclerView,
        val loyaltyProductsHeaderText: TextView,
        val loyaltyProductsDivider: Divider
    )
}
