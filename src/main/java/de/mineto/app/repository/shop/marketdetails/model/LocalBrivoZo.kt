/*
 * Stores a market or pickup location in ObjectBox with its name, address, coordinates, opening
 * info and contact fields, each given a default so the entity can be built with no arguments. Its
 * special and regular opening times are held as ToMany relations to separate entities, wired
 * through LocalBrivoZoEntityInfo.
 */
package de.mineto.app.repository.shop.marketdetails.model

import app.entity.Entity2
import app.selectedmarket.OpeningType
import de.mineto.app.repository.selectedmarket.local.model.LocalOpeningTime
import de.mineto.app.repository.selectedmarket.local.model.LocalSpecialOpeningTime
import io.objectbox.BoxStore
import io.objectbox.annotation.Entity
import io.objectbox.relation.ToMany

@Entity
data class LocalBrivoZo(
    val id: String = "",
    var isPickup: Boolean = false,
    val name: String = "",
    val typeId: String = "",
    val addressLine1: String = "",
    val addressLine2: String = "",
    val openingInfo: String? = null,
    val openingInfoPrefix: String? = null,
    val openingType: OpeningType? = null,
    val distance: String? = null,
    val latitude: Double = 0.0,
    val longitude: Double = 0.0,
    val postalCode: String = "",
    val city: String = "",
    val phone: String? = null,
    val ratingUrl: String? = null
) : Entity2() {

    /**
     * Transient, so it is not stored; ObjectBox sets it when the entity is attached to a store,
     * which the ToMany relations need in order to load and save.
     */
    @JvmField
    @Transient
    var __boxStore: BoxStore? = null
    /**
     * Each relation is created with this object as its owner.
     */
    @JvmField
    var specialOpeningTimes: ToMany<LocalSpecialOpeningTime> = ToMany(this, LocalBrivoZoEntityInfo.specialOpeningTimesRelation)
    @JvmField
    var openingTimes: ToMany<LocalOpeningTime> = ToMany(this, LocalBrivoZoEntityInfo.openingTimesRelation)
}
