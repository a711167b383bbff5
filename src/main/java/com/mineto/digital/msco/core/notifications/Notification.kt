package com.mineto.digital.msco.core.notifications

/**
 * A notification posted to the [NotificationCenter]; the shared instances are in [Notifications] and are
 * compared by identity.
 */
class Notification(val name: String)
