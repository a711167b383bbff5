package com.mineto.digital.msco.core.networking.trace

import K8.c_2

/**
 * Every field is a required non-null string; sent nested in LogRequest as clientInfo.
 */
data class ClientInfo(
    @c_2("platform") val platform: String,
    @c_2("osVersion") val osVersion: String,
    @c_2("appName") val appName: String,
    @c_2("apiVersion") val apiVersion: String
)
