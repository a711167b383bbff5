/*
 * Stores the display name and location type of the chosen pickup market in an ObjectBox entity
 * linked to one LocalShopState.
 */
package de.mineto.app.repository.shop.state.shop.local.model

import app.entity.Entity2
import app.market.LocationType
import io.objectbox.BoxStore
import io.objectbox.annotation.Entity
import io.objectbox.relation.ToOne

/**
 * As a data class, equals and hashCode compare only displayName and pickupType, never the box
 * store or the relation.
 */
@Entity
data class LocalSelectedPickupMarketData(
        val displayName: String = "",
        val pickupType: LocationType = LocationType.UNKNOWN
) : Entity2() {

    @JvmField
    @Transient
    var __boxStore: BoxStore? = null

    @JvmField
    var shopState: ToOne<LocalShopState> = ToOne(this, LocalSelectedPickupMarketDataEntityInfo.shopStateRelation)
}
