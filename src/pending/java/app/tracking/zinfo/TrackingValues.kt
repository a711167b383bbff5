package app.tracking.zinfo

import app.net.http.valueForKey
import app.profile.AnalyticsEvent

/**
 * Lists an event's name, the "ti" value from its string form, and its type.
 */
val AnalyticsEvent.trackingValues : List<String>
    get() = toString().run {
        listOf(eventName().orEmpty(), valueForKey(this, "ti").orEmpty(), eventType().toString())
    }
