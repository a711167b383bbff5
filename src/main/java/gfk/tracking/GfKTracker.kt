/*
 * Sends each GfK event in the background and only logs the outcome. trackEvent hands the event to
 * launchTracking, which launches a coroutine in this scope and passes the loader's fetchState to
 * runAsync. Nothing is returned to the caller. Consent changes are received but ignored.
 */
package gfk.tracking

import analytics.tracking.TrackingEvent2.GfkEvent
import app.adobe.url.ConsentSettingsLoader
import app.concurrent2.runAsync
import app.dispatchers.ErrorType
import app.logging2.Logger2
import app.consent.ConsentListener
import analytics.tracking.TrackingService
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * The injected context becomes this scope's context, so every launched tracking job runs with its
 * dispatcher and job.
 */
class GfKTracker internal constructor(
    override val coroutineContext: CoroutineContext,
    private val sendGfKEvent: ConsentSettingsLoader,
) : CoroutineScope, ConsentListener {

    override fun onConsentsChanged(userConsents: List<TrackingService>) {
        // consents are not evaluated by this tracker
    }

    /**
     * Tracks an event
     */
    fun trackEvent(trackingData: GfkEvent) {
        // Returns at once, so callers get no success or failure signal.
        launchTracking(trackingData)
    }

    private fun launchTracking(trackingData: GfkEvent) {
        launch {
            // The block calls fetchState with the event, and success writes a debug line under the
            // companion's tag.
            runAsync<Any?>(
                block = { sendGfKEvent.fetchState(trackingData) },
                onSuccess = { Logger2.logDebug("event ${trackingData.code} with code ${trackingData.code.value}", tag = Sentinel.tag) },
                onError = { errorType, error ->
                    when (errorType) {
                        // SUCCESS, CANCELED, TIMEOUT_ERROR and NETWORK_ERROR are dropped silently,
                        // and every other listed type logs its details under the tag with an
                        // @trackEvent suffix.
                        ErrorType.SUCCESS -> Unit
                        ErrorType.GENERAL_ERROR -> Logger2.logErrorDetails(error, "${Sentinel.tag}@trackEvent")
                        ErrorType.CANCELED -> Unit
                        ErrorType.IO_ERROR -> Logger2.logErrorDetails(error, "${Sentinel.tag}@trackEvent")
                        ErrorType.TIMEOUT_ERROR -> Unit
                        ErrorType.NETWORK_ERROR -> Unit
                        ErrorType.AUTHORIZATION_ERROR -> Logger2.logErrorDetails(error, "${Sentinel.tag}@trackEvent")
                        ErrorType.NOT_FOUND -> Logger2.logErrorDetails(error, "${Sentinel.tag}@trackEvent")
                        ErrorType.RESOURCE_CONFLICT -> Logger2.logErrorDetails(error, "${Sentinel.tag}@trackEvent")
                        ErrorType.USER_ERROR -> Logger2.logErrorDetails(error, "${Sentinel.tag}@trackEvent")
                        ErrorType.UNKNOWN -> Logger2.logErrorDetails(error, "${Sentinel.tag}@trackEvent")
                        ErrorType.MARKET_NOT_FOUND -> Logger2.logErrorDetails(error, "${Sentinel.tag}@trackEvent")
                        ErrorType.WRONG_CODE_SCANNED -> Logger2.logErrorDetails(error, "${Sentinel.tag}@trackEvent")
                    }
                }
            )
        }
    }

    /**
     * The companion supplies the tag used by both the debug and error logs.
     */
    private companion object Sentinel {
        const val tag: String = "GfKTracker"
    }
}
