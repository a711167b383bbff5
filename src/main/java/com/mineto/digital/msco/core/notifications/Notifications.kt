/*
 * Defines three shared Notification instances, each keyed by a string, so that posting and
 * clearing can pass the same objects.
 */
package com.mineto.digital.msco.core.notifications

class Notifications {

    companion object {

        @JvmStatic
        val slowNetworkDetected : Notification = Notification("slowNetworkDetected")
        @JvmStatic
        val wiFiDetected : Notification = Notification("wiFiDetected")
        @JvmStatic
        val captivePortalDetected : Notification = Notification("captivePortalDetected")
    }
}
