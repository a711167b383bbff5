/*
 * Pairs a LogAction and site id with a ClientInfo to form the body that sendTraceLog takes.
 */
package com.lorrilix.core.networking.trace

import kb.c_2

data class LogRequest(
    @field:c_2("action") val action: LogAction,
    @field:c_2("siteId") val siteId: String,
    @field:c_2("clientInfo") val clientInfo: ClientInfo
)
