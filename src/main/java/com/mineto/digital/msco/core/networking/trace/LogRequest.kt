/*
 * JSON body of a trace log call, tying one action to a site and client details.
 */
package com.mineto.digital.msco.core.networking.trace

import com.google.gson.annotations.SerializedName

data class LogRequest(
    @SerializedName("action") val action: LogAction,
    @SerializedName("siteId") val siteId: String,
    @SerializedName("clientInfo") val clientInfo: ClientInfo
)
