/*
 * Fills an AlviLiaView from one campaign product. It sets the first image URL, the image styling
 * and availability, and the three text lines. It also adds a debounced click that passes the same
 * product back to the caller's action.
 */
package loyalty.campaign.view

import de.mineto.app.loyaltypoints.loyaltypoints.view.alvilia.view.AlviLiaView
import de.mineto.app.repository.loyaltydata.campaigndata.repository.model.LoyaltyPointsCampaignData.Product as LoyaltyPointsCampaignProduct
import app.loyalty.mapper2.AlviLiaMapper
import app.click.debounce.setDebouncedClick

/**
 * Binds AlviLia to the given view.
 */
class AlviLiaBinder(
    private val productToParcelable: AlviLiaMapper
) {
    fun bind(
        view: AlviLiaView,
        product: LoyaltyPointsCampaignProduct,
        clickAction: (LoyaltyPointsCampaignProduct) -> Unit
    ) {
        with(view) {
            // Only the first image is shown, and the product must carry at least one image,
            // because indexing an empty list throws.
            productImage.setImageUrl(product.images[0].toString())
            productImage.applySizeAndStyle()
            productImage.setAvailability(product.isAvailable)
            productOverline = product.overline
            productTitle = product.title
            productSubtitle = product.subtitle
            setDebouncedClick { clickAction.invoke(product) }
        }
    }
}
