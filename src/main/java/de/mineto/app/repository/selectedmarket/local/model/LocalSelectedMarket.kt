/*
 * Persists a market record as an ObjectBox entity with address, opening and location details plus
 * a selected flag. Its services, openingTimes and specialOpeningTimes lists are backlinks.
 * ObjectBox fills each one from the rows whose selectedMarket to-one points here, so the link
 * itself is held on those rows. equals, hashCode and toString cover the sixteen constructor fields
 * and leave out the three lists and whatever Entity2 holds. selected is the only constructor field
 * that can change after construction, through setSelected.
 */
package de.mineto.app.repository.selectedmarket.local.model

import app.entity.Entity2
import app.selectedmarket.OpeningType
import io.objectbox.annotation.Backlink
import io.objectbox.BoxStore
import io.objectbox.annotation.Entity
import io.objectbox.relation.ToMany

/**
 * Every constructor parameter has a default, so Kotlin also emits a no-argument constructor on the
 * JVM.
 */
@Entity
class LocalSelectedMarket(
    private val id: String = "",
    private var selected: Boolean = false,
    private val name: String = "",
    private val typeId: String = "",
    private val addressLine1: String = "",
    private val addressLine2: String = "",
    private val openingInfo: String? = null,
    private val openingInfoPrefix: String? = null,
    private val openingType: OpeningType? = null,
    private val distance: String? = null,
    private val latitude: Double? = null,
    private val longitude: Double? = null,
    private val postalCode: String = "",
    private val city: String = "",
    private val phone: String? = null,
    private val ratingUrl: String? = null
) : Entity2() {

    /**
     * Not stored; ObjectBox sets it on put or get so the three backlink lists can load their rows
     * from the store.
     */
    @JvmField
    @Transient
    var __boxStore: BoxStore? = null

    // Set up by the ObjectBox plugin
    @Backlink(to = "selectedMarket")
    @JvmField
    internal var services: ToMany<LocalMarketService> = ToMany(this, LocalSelectedMarketInfo.servicesRelation)
    /**
     * Internal visibility keeps direct field access inside the module; other code reaches the
     * lists through the getters below, which return these same ToMany instances.
     */
    @Backlink(to = "selectedMarket")
    @JvmField
    internal var specialOpeningTimes: ToMany<LocalSpecialOpeningTime> = ToMany(this, LocalSelectedMarketInfo.specialOpeningTimesRelation)
    @Backlink(to = "selectedMarket")
    @JvmField
    internal var openingTimes: ToMany<LocalOpeningTime> = ToMany(this, LocalSelectedMarketInfo.openingTimesRelation)

    fun getAddressLine1(): String {
        return addressLine1
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LocalSelectedMarket) return false

        if (id != other.id) return false
        // selected takes part in equality, so the same market compares unequal before and after
        // setSelected flips it.
        if (selected != other.selected) return false
        if (name != other.name) return false
        if (typeId != other.typeId) return false
        if (addressLine1 != other.addressLine1) return false
        if (addressLine2 != other.addressLine2) return false
        if (openingInfo != other.openingInfo) return false
        if (openingInfoPrefix != other.openingInfoPrefix) return false
        if (openingType != other.openingType) return false
        if (distance != other.distance) return false
        // Compared with equals(), not IEEE ==
        if ((latitude as Any?) != other.latitude) return false
        if ((longitude as Any?) != other.longitude) return false
        if (postalCode != other.postalCode) return false
        if (city != other.city) return false
        if (phone != other.phone) return false
        if (ratingUrl != other.ratingUrl) return false

        return true
    }

    fun getAddressLine2(): String {
        return addressLine2
    }

    fun getCity(): String {
        return city
    }

    fun getDistance(): String? {
        return distance
    }

    override fun hashCode(): Int {
        var result = id.hashCode()
        // Because selected feeds the hash, an instance held in a hash set or used as a map key
        // must not have setSelected called while it is stored there.
        result = 31 * result + selected.hashCode()
        result = 31 * result + name.hashCode()
        result = 31 * result + typeId.hashCode()
        result = 31 * result + addressLine1.hashCode()
        result = 31 * result + addressLine2.hashCode()
        result = 31 * result + (openingInfo?.hashCode() ?: 0)
        result = 31 * result + (openingInfoPrefix?.hashCode() ?: 0)
        result = 31 * result + (openingType?.hashCode() ?: 0)
        result = 31 * result + (distance?.hashCode() ?: 0)
        // Double.hashCode agrees with the equals() comparison above: two NaN values hash and
        // compare equal, while 0.0 and -0.0 differ in both.
        result = 31 * result + (latitude?.hashCode() ?: 0)
        result = 31 * result + (longitude?.hashCode() ?: 0)
        result = 31 * result + postalCode.hashCode()
        result = 31 * result + city.hashCode()
        result = 31 * result + (phone?.hashCode() ?: 0)
        result = 31 * result + (ratingUrl?.hashCode() ?: 0)
        return result
    }

    fun getId(): String {
        return id
    }

    fun getLatitude(): Double? {
        return latitude
    }

    fun getLongitude(): Double? {
        return longitude
    }

    fun getName(): String {
        return name
    }

    fun getOpeningInfo(): String? {
        return openingInfo
    }

    fun getOpeningInfoPrefix(): String? {
        return openingInfoPrefix
    }

    /**
     * Returns the field itself rather than a copy, so callers share and can modify this entity's
     * list.
     */
    fun getOpeningTimes(): ToMany<LocalOpeningTime> {
        return openingTimes
    }

    fun getOpeningType(): OpeningType? {
        return openingType
    }

    fun getPhone(): String? {
        return phone
    }

    fun getPostalCode(): String {
        return postalCode
    }

    fun getRatingUrl(): String? {
        return ratingUrl
    }

    fun isSelected(): Boolean {
        return selected
    }

    /**
     * Prints only the constructor fields, so it never touches the three relation lists.
     */
    override fun toString(): String {
        return "LocalSelectedMarket(id=$id, selected=$selected, name=$name, typeId=$typeId, addressLine1=$addressLine1, addressLine2=$addressLine2, openingInfo=$openingInfo, openingInfoPrefix=$openingInfoPrefix, openingType=$openingType, distance=$distance, latitude=$latitude, longitude=$longitude, postalCode=$postalCode, city=$city, phone=$phone, ratingUrl=$ratingUrl)"
    }

    /**
     * Yields the LocalMarketService rows whose selectedMarket points at this market.
     */
    fun getServices(): ToMany<LocalMarketService> {
        return services
    }

    /**
     * Yields the LocalSpecialOpeningTime rows whose selectedMarket points at this market, kept
     * apart from getOpeningTimes.
     */
    fun getSpecialOpeningTimes(): ToMany<LocalSpecialOpeningTime> {
        return specialOpeningTimes
    }

    fun getTypeId(): String {
        return typeId
    }

    /**
     * Changes only the in-memory value; the stored row keeps the old flag until the entity is put
     * again.
     */
    fun setSelected(selected: Boolean) {
        this.selected = selected
    }
}
