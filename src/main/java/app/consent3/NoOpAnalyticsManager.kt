package app.consent3

import analytics.AnalyticsManager
import app.ui.AnalyticsEventType

// Fallback used when no analytics manager has been configured
internal class NoOpAnalyticsManager : AnalyticsManager {
    /**
     * Drops every event, so tracking calls work before configure runs.
     */
    override fun trackEvent(event: AnalyticsEventType) {
        // No-op
    }
}
