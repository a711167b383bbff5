/*
 * Sends an analytics event on a background dispatcher, but only if the loaded consent settings
 * allow data collection; failures of the launched work are logged.
 */
package app.events

import app.analytics.api.AnalyticsService
import app.analytics.event.EventTypes
import app.concurrent.AsyncDispatcher
import app.console.Logger
import app.ui.AnalyticsEventType
import consent.settings.ConsentLoader

class SettingsAnalyticsTracker(
    private val analyticsApi: AnalyticsService,
    private val settingsService: ConsentLoader,
    private val dispatcher: AsyncDispatcher,
    private val logger: Logger
) : EventSink {

    override fun track(
        eventType: AnalyticsEventType,
        settingsId: String,
        payload: String?
    ) {
        dispatcher.launch {
            // `!!` throws NullPointerException if loadSettings returns null.
            val settings = settingsService.loadSettings()!!

            // Events are dropped silently when hasEnabledData is false; nothing is logged in that
            // case.
            if (settings.data.hasEnabledData) {
                analyticsApi.report(
                    eventType = eventType,
                    settingsId = settingsId,
                    payload = payload,
                    source = EventTypes.defaultSource()
                )
            }
        }.onError { error ->
            logger.error("Request failed", error)
        }
    }
}
