package analytics

import app.ui.AnalyticsEventType

/**
 * Tracks the consent layer's interactions.
 */
interface AnalyticsManager {

    fun trackEvent(event: AnalyticsEventType)
}
