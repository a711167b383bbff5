/*
 * Persists the chosen service type, which defaults to delivery, together with the selected
 * market's id and zip code, as an ObjectBox entity linked to one LocalShopState.
 */
package de.mineto.app.repository.shop.state.shop.local.model

import app.entity.Entity2
import app.market.DeliveryMode
import io.objectbox.BoxStore
import io.objectbox.annotation.Entity
import io.objectbox.relation.ToOne

@Entity
data class LocalServiceSelection(
        val serviceType: DeliveryMode = DeliveryMode.DELIVERY,
        val selectedMarketId: String = "",
        val selectedMarketZipCode: String = ""
) : Entity2() {

    @JvmField
    @Transient
    var __boxStore: BoxStore? = null

    @JvmField
    var shopState: ToOne<LocalShopState> = ToOne(this, LocalServiceSelectionEntityInfo.shopStateRelation)
}
