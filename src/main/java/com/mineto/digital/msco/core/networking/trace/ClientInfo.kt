/*
 * Gson-mapped client details carried inside each LogRequest; every field is a required string
 * under its own JSON key.
 */
package com.mineto.digital.msco.core.networking.trace

import com.google.gson.annotations.SerializedName

data class ClientInfo(
    @SerializedName("platform") val platform: String,
    @SerializedName("osVersion") val osVersion: String,
    @SerializedName("appName") val appName: String,
    @SerializedName("apiVersion") val apiVersion: String
)
