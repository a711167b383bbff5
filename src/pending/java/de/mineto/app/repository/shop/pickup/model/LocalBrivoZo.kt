/*
 * Stores a place with address, coordinates, contact details and opening information as an
 * ObjectBox entity, with regular and special opening times held as to-many relations. Every
 * constructor parameter has a default, so a no-argument constructor exists.
 */
package de.mineto.app.repository.shop.pickup.model

import de.mineto.app.repository.selectedmarket.local.model.LocalOpeningTime
import de.mineto.app.repository.selectedmarket.local.model.LocalSpecialOpeningTime
import entity.EntityBase
import io.objectbox.annotation.Entity
import io.objectbox.relation.ToMany
import market.OpeningType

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
) : EntityBase() {
    /**
     * These relation fields are lateinit, so reading one before it is set throws.
     */
    lateinit var openingTimes: ToMany<LocalOpeningTime>
    lateinit var specialOpeningTimes: ToMany<LocalSpecialOpeningTime>
}
