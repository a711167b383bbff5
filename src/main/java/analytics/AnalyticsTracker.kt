package analytics

import analyticsconfig.AnalyticsConfig
import app.shortcut.TrackingPage
import app.tracking.TrackingDispatcher

/** Tracks a page's view in its configured channel, then tells the page ([onTracked]). */
class AnalyticsTracker {

    fun trackPage(page: TrackingPage, config: AnalyticsConfig, onTracked: () -> Unit) {
        TrackingDispatcher.trackPageVisit(config.channel, page)
        onTracked()
    }
}
