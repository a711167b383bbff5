package de.mineto.app.repository.shop.state.shop.local.model

import app.entity.Entity2
import app.market.LocationType
import io.objectbox.annotation.Entity
import io.objectbox.relation.ToOne

@Entity
data class LocalSelectedPickupMarketData(
        val displayName: String = "",
        val pickupType: LocationType = LocationType.UNKNOWN
) : Entity2() {

    lateinit var shopState: ToOne<LocalShopState>
}
