/*
 * Holds one site's address, maps, beacons, feature flags and coordinates as Gson reads them from
 * JSON. getLocation turns the optional latitude and longitude into an Android Location.
 * sortedByLocation then measures each site's distance from a reference point with it.
 */
package com.lorrilix.core.networking.site

import android.location.Location

import com.lorrilix.util.network.response.BaseResponse

import com.google.gson.annotations.SerializedName

/**
 * Gson model of one site. Every field except isTalvoRixEnabled is nullable, so callers must
 * handle keys that are absent from the JSON.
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
    @SerializedName("maps")
    val maps: List<EnvironmentResponse>?,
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
     * Returns null unless both coordinates are present, so callers such as siteDistance fall back
     * to distanceInMeters. Altitude, accuracy and time stay unset, so only latitude and longitude
     * carry meaning.
     */
    fun getLocation(): Location? {
        if (latitude == null || longitude == null) return null

        val location = Location("")
        // The null check above smart-casts these nullable vals to Double, so they can be assigned
        // directly.
        location.latitude = latitude
        location.longitude = longitude

        return location
    }
}
