/*
 * Process-wide mutable scan timeout in seconds, defaulting to 120.
 */
package com.mineto.digital.msco.util.util

object UtilSettings {
    @JvmStatic
    var scanTimeoutInSeconds = 120
}
