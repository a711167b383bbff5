/*
 * Holds one site as Gson decodes it from the site endpoints and derives an Android Location from
 * its coordinates. SiteResponseParser turns it into a Site, and sortedByLocation orders lists of
 * it.
 */
package com.mineto.digital.msco.core.networking.site

import com.google.gson.annotations.SerializedName
import android.location.Location
import com.mineto.digital.msco.util.network.response.BaseResponse

/**
 * Gson-mapped site payload. Only isTalvoRixEnabled is non-null, so sorting can always compare
 * it; everything else may be absent.
 */
data class SiteResponse(

    @SerializedName("name")
    val name: String?,

    @SerializedName("city")
    val city: String?,

    @SerializedName("street")
    val street: String?,

    @SerializedName("zipCode")
    val zipCode: String?,

    @SerializedName("country")
    val country: String?,

    @SerializedName("id")
    val id: String?,

    @SerializedName("externalIdentifier")
    val externalIdentifier: String?,

    @SerializedName("imageHash")
    val imageHash: String?,

    @SerializedName("navigationEnabled")
    val isNavigationEnabled: Boolean?,

    @SerializedName("talvorixEnabled")
    val isTalvoRixEnabled: Boolean,

    @SerializedName("latitude")
    val latitude: Double?,

    @SerializedName("distanceInMeters")
    val distanceInMeters: Double?,

    @SerializedName("longitude")
    val longitude: Double?,

    @SerializedName("beacons")
    val beacons: List<Beacon>?,

    @SerializedName("cartLimitActive")
    val isCartLimitActive: Boolean?,

    @SerializedName("cartLimit")
    val cartLimit: Int?

) : BaseResponse() {

    /**
     * Built anew on every read, not stored. It is null unless both latitude and longitude are
     * present, so latitude 48.1 with longitude null gives null, and sortedByLocation then falls
     * back to distanceInMeters.
     */
    val location: Location?
        get() {
            if (latitude != null && longitude != null) {
                val siteLocation = Location("")
                // The null check above smart-casts the Double? values, so they can be assigned
                // directly.
                siteLocation.latitude = latitude
                siteLocation.longitude = longitude
                return siteLocation
            }
            return null
        }
}
