/*
 * Carries display-ready texts and optional details of one market for the search view, with
 * isDetailed as its only mutable property. Equality, hashing and toString are written by hand
 * because a plain class would compare by identity and print no properties.
 */
package marketsearch.view

import app.market.DeliveryMode
import de.mineto.app.data.selectedmarket.model.Location

class ViewMarket(
    val id: String,
    val name: String,
    val addressLine1: String,
    val addressLine2: String,
    val formattedDistance: String? = "",
    val openingTimes: List<String>? = null,
    val openingInfo: String? = null,
    val openingInfoPrefix: String? = null,
    val openingTypeColor: Int? = null,
    val specialOpeningTimes: List<String>? = null,
    val services: List<Service>? = null,
    val features: List<String>? = null,
    val contact: Contact? = null,
    val location: Location? = null,
    var isDetailed: Boolean = false
) {
    data class Service(
        val type: DeliveryMode,
        val resId: Int,
        val title: Int,
        val description: Int
    )

    data class Contact(
        val resId: Int,
        val phone: String
    )

    // Markets are identified by their id only.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        /**
         * Rejects null and subclass instances, so the cast below cannot fail.
         */
        if (other?.javaClass != javaClass) return false
        return id == (other as ViewMarket).id
    }

    override fun hashCode(): Int {
        // Uses only the id to stay consistent with equals, so changing isDetailed does not alter
        // the hash.
        return id.hashCode()
    }

    override fun toString(): String {
        return "ViewMarket(id=$id, name=$name, addressLine1=$addressLine1, addressLine2=$addressLine2, formattedDistance=$formattedDistance, openingTimes=$openingTimes, openingInfo=$openingInfo, openingInfoPrefix=$openingInfoPrefix, openingTypeColor=$openingTypeColor, specialOpeningTimes=$specialOpeningTimes, services=$services, features=$features, contact=$contact, location=$location, isDetailed=$isDetailed)"
    }
}
