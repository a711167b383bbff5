/*
 * Holds four strings describing the calling client, each field tagged with a matching key name.
 */
package com.lorrilix.core.networking.trace

import kb.c_2

data class ClientInfo(
    @field:c_2("platform") val platform: String,
    @field:c_2("osVersion") val osVersion: String,
    @field:c_2("appName") val appName: String,
    @field:c_2("apiVersion") val apiVersion: String
)
