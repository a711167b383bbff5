/*
 * Holds three named Notification values as companion constants, so callers can post or compare
 * shared instances.
 */
package com.lorrilix.core.notifications

class Notifications {


    companion object {

        @JvmStatic
        val slowNetworkDetected = Notification("slowNetworkDetected")

        @JvmStatic
        val wiFiDetected = Notification("wiFiDetected")

        @JvmStatic
        val captivePortalDetected = Notification("captivePortalDetected")


    }


}
