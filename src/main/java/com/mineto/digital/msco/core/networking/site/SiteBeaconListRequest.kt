package com.mineto.digital.msco.core.networking.site

import com.google.gson.annotations.SerializedName

/**
 * Serialized as {"beacons": [...]}.
 */
data class SiteBeaconListRequest(
    @SerializedName("beacons") val beacons: List<Beacon>
)
