package com.mineto.digital.msco.core.networking.site

import com.google.gson.annotations.SerializedName

/**
 * A store beacon by its major and minor id; the battery level read from the advertisement is
 * kept on the device and not sent.
 */
data class Beacon(
    @SerializedName("major") val major: String,
    @SerializedName("minor") val minor: String,
    @Transient val batteryLevel: Int? = null
)
