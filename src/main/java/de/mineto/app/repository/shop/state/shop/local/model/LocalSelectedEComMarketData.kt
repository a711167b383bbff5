/*
 * Holds the chosen e-commerce market as an ObjectBox entity, with its service, fulfillment and
 * location types, identifiers, market and targeted zip codes, name and address fields, and a
 * nullable flag, all linked back to one LocalShopState.
 */
package de.mineto.app.repository.shop.state.shop.local.model

import app.entity.Entity2
import app.market.DeliveryMode
import app.market.FulfillmentType
import app.market.LocationType
import io.objectbox.BoxStore
import io.objectbox.annotation.Entity
import io.objectbox.relation.ToOne

@Entity
data class LocalSelectedEComMarketData(
        val serviceType:DeliveryMode = DeliveryMode.UNKNOWN,
        val marketType:FulfillmentType = FulfillmentType.UNKNOWN,
        val pickupType:LocationType = LocationType.UNKNOWN,
        val wwIdent:String = "",
        val marketZipCode: String? = null,
        val targetedZipCode:String = "",
        val displayName:String? = null,
        val name:String? = null,
        val streetWithHouseNumber:String? = null,
        val city:String? = null,
        val hasObneRix:Boolean? = true
) : Entity2() {

    @JvmField
    @Transient
    var __boxStore: BoxStore? = null

    @JvmField
    var shopState: ToOne<LocalShopState> = ToOne(this, LocalSelectedEComMarketDataEntityInfo.shopStateRelation)
}
