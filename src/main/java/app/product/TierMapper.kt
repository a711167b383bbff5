package app.product

import app.address.text.Price
import de.mineto.app.repository.shop.common.remote.model.RemoteProductDiscount
import shop.catalog.Tier

class TierMapper {

    /**
     * A quantity discount gives the one tier it describes; a regular discount or none gives no tiers.
     */
    fun mapTiers(discount: RemoteProductDiscount?): List<Tier> =
        when (discount) {
            is RemoteProductDiscount.Quantity -> listOf(Tier(discount.minimumQuantity, Price.fromCents(discount.price), discount.rate, discount.grammage))
            else -> emptyList()
        }
}
