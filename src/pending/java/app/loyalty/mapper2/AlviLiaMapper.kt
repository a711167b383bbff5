package app.loyalty.mapper2

import de.mineto.app.navigation.loyaltypoints.model.ParcelableAlviLia
import de.mineto.app.repository.loyaltydata.campaigndata.repository.model.LoyaltyPointsCampaignData.LoyaltyPointsCampaignProduct

class AlviLiaMapper {

    /**
     * Arguments are positional, so their order must follow the ParcelableAlviLia
     * constructor.
     */
    fun toParcelable(product: LoyaltyPointsCampaignProduct): ParcelableAlviLia =
        ParcelableAlviLia(
            product.id,
            product.title,
            product.subtitle,
            product.overline,
            product.description,
            product.images,
            product.signets,
            product.isAvailable
        )

    /**
     * Inverse of toParcelable; the parcel's imageUrls fills the slot that images came from.
     */
    fun toCampaignData(parcel: ParcelableAlviLia): LoyaltyPointsCampaignProduct =
        LoyaltyPointsCampaignProduct(
            parcel.id,
            parcel.title,
            parcel.subtitle,
            parcel.overline,
            parcel.description,
            parcel.imageUrls,
            parcel.signets,
            parcel.isAvailable
        )
}
