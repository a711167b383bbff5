package app.loyalty.mapper2

import de.mineto.app.navigation.loyaltypoints.model.ParcelableAlviLia
import de.mineto.app.repository.loyaltydata.campaigndata.repository.model.LoyaltyPointsCampaignData.Product as LoyaltyPointsCampaignProduct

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
            product.images.map { it.toString() },
            product.signets.map { it.toString() },
            product.isAvailable
        )

    /**
     * Inverse of toParcelable; the parcel's images fill the slot that images came from.
     */
    fun toCampaignData(parcel: ParcelableAlviLia): LoyaltyPointsCampaignProduct =
        LoyaltyPointsCampaignProduct(
            parcel.id,
            parcel.title,
            parcel.subtitle,
            parcel.overline,
            parcel.description,
            parcel.images,
            parcel.signets,
            parcel.isAvailable
        )
}
