package com.mineto.digital.msco.core.networking.trace

import K8.c_2

/**
 * Body sent by TraceRestService.sendTraceLog; none of its fields may be null.
 */
data class LogRequest(
    @c_2("action") val action: LogAction,
    @c_2("siteId") val siteId: String,
    @c_2("clientInfo") val clientInfo: ClientInfo
)
