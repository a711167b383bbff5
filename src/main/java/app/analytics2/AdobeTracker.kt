/*
 * Forwards app tracking events to the Adobe Mobile SDK and keeps the SDK's privacy status in line
 * with the user's consent. Consent changes, event tracking and privacy loading each run in their
 * own coroutine on the supplied context, and all of them share the mutable userId and
 * privacyStatus fields. Granting ADOBE consent opts in, flushes queued hits and fetches a user id.
 * Withdrawing it opts out and resets the id to the sentinel. Activity pause and resume reach the
 * SDK's lifecycle tracking only after registerLifecycleCallbacks has been called.
 */
package app.analytics2

import android.app.Activity
import android.app.Application
import android.os.Bundle
import app.consent.ConsentListener
import analytics.tracking.TrackingEvent2
import analytics.tracking.TrackingService
import app.adobe.url.AdobeUserIdProvider
import app.adobe.url.CallbackAwaiter
import com.adobe.marketing.mobile.Analytics
import com.adobe.marketing.mobile.MobileCore
import com.adobe.marketing.mobile.MobilePrivacyStatus as PrivacyStatus
import app.fragment.autoclear.ActivityLifecycleObserver
import app.logging2.Logger2
import app.tracking.adobe.AdobeTrackingMapper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import java.util.Locale
import kotlin.coroutines.CoroutineContext

class AdobeTracker(
    override val coroutineContext: CoroutineContext,
    private val app: Application,
    private val mapper: AdobeTrackingMapper,
    private val getAdobeUserId: AdobeUserIdProvider,
    private val getAdobePrivacyStatus: CallbackAwaiter,
) : ConsentListener, CoroutineScope {

    /**
     * Holds the userIdNotSet sentinel until fetchUserId stores a real id. It is set back to the
     * sentinel on opt-out, so the next opt-in fetches an id again.
     */
    private var userId = userIdNotSet
    /**
     * Last privacy status seen here, UNKNOWN until loadPrivacyStatus or a consent change reads the
     * SDK's value. It decides whether logs are marked QUEUED and whether a user id may be fetched.
     */
    private var privacyStatus = PrivacyStatus.UNKNOWN

    override fun onConsentsChanged(userConsents: List<TrackingService>) {
        // Each change runs in its own coroutine, so this returns before the new status has been
        // applied.
        launch {

            // adobe tracking consent depends on the ADOBE tracking service consent
            if (userConsents.contains(TrackingService.ADOBE)) {
                // send all queued events to adobe
                sendQueuedEvents()
            } else {
                // otherwise opt out and reset the userId in app memory.
                resetUserId()
            }
        }
    }

    /**
     * Reads the SDK's current status first, so a request is sent only on a real change. For
     * example, if the SDK reports UNKNOWN and consent is granted, OPT_IN is set and true is
     * returned. If the SDK already reports OPT_IN, nothing is sent and false is returned.
     */
    private suspend fun applyUserConsent(isGranted: Boolean): Boolean {

        val requestedPrivacyStatus = if (isGranted) {
            PrivacyStatus.OPT_IN
        } else {
            PrivacyStatus.OPT_OUT
        }

        // A null result from the awaiter is treated as UNKNOWN.
        privacyStatus = getAdobePrivacyStatus.await() ?: PrivacyStatus.UNKNOWN

        // apply consent only when value really changes
        if (privacyStatus != requestedPrivacyStatus) {
            MobileCore.setPrivacyStatus(requestedPrivacyStatus)

            // Logged before the field is overwritten, so the "from" part still shows the previous
            // status.
            Logger2.logDebug(
                "USER CONSENT UPDATE: Adobe privacy status changed to: $requestedPrivacyStatus, from $privacyStatus",
                tag = "AdobeTracker"
            )

            privacyStatus = requestedPrivacyStatus

            return true

        } else {
            Logger2.logDebug(
                "USER CONSENT UPDATE: Adobe privacy update skipped, because consent hasn't changed.",
                tag = "AdobeTracker"
            )
            return false
        }
    }

    private val lifecycleCallbacks =
        object : ActivityLifecycleObserver {
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
                super.onActivityCreated(activity, savedInstanceState)
            }

            override fun onActivityDestroyed(activity: Activity) {
                super.onActivityDestroyed(activity)
            }

            override fun onActivityPaused(activity: Activity) {
                // Pause is forwarded to the SDK regardless of consent; only the debug log depends
                // on the status.
                MobileCore.lifecyclePause()

                if (privacyStatus != PrivacyStatus.OPT_OUT) {
                    Logger2.logDebug("Lifecycle Tracking is paused.", tag = "AdobeTracker")
                }
            }

            override fun onActivityResumed(activity: Activity) {
                // The application is set again before each lifecycleStart, which passes no extra
                // context data.
                MobileCore.setApplication(activity.application)
                MobileCore.lifecycleStart(null)

                if (privacyStatus != PrivacyStatus.OPT_OUT) {
                    Logger2.logDebug("Lifecycle Tracking is started or resumed.", tag = "AdobeTracker")
                }
            }

            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
                super.onActivitySaveInstanceState(activity, outState)
            }

            override fun onActivityStarted(activity: Activity) {
                super.onActivityStarted(activity)

            }
        }

    /**
     * Writes a plain log for OPT_IN, a QUEUED log for UNKNOWN, and nothing for any other status.
     */
    private fun logEventTrace(
        isAction: Boolean,
        destination: String,
        clickName: String,
        variables: Map<String, String?>
    ) {

        val eventType = if (isAction) "action" else "view"

        when (privacyStatus) {
            PrivacyStatus.OPT_IN -> {
                Logger2.logDebug(
                    "$eventType event $clickName.${destination.uppercase(Locale.ROOT)} with context data: $variables",
                    tag = "AdobeTracker"
                )
            }
            PrivacyStatus.UNKNOWN -> {
                Logger2.logDebug(
                    "QUEUED: $eventType event $clickName.${destination.uppercase(Locale.ROOT)} with context data: $variables",
                    tag = "AdobeTracker"
                )
            }
            else -> {/* we log nothing when user consent is opt-out True */ }
        }
    }

    /**
     * Send all queued events to adobe SDK.
     */
    private suspend fun sendQueuedEvents() {
        // Queued hits are flushed only when this call actually switched the status to OPT_IN. The
        // id fetch below runs in either case.
        if (applyUserConsent(true)) {
            Analytics.sendQueuedHits()
            Logger2.logDebug("Send queued events.", tag = "AdobeTracker")
        }
        fetchUserId()
    }

    /**
     * Opts out and resets the userId.
     */
    private suspend fun resetUserId() {

        applyUserConsent(false)
        // The sentinel makes fetchUserId request a fresh id after a later opt-in.
        userId = userIdNotSet
    }

    private suspend fun fetchUserId() {
        // Fetches at most once until the next reset: it is skipped when opted out or when an id is
        // already stored. An UNKNOWN status still allows the fetch.
        if (privacyStatus != PrivacyStatus.OPT_OUT && userId == userIdNotSet) {

            userId = getAdobeUserId.fetchAdobeUserId()
        }
    }


    /**
     * Only copies the SDK's status into the field and never changes it in the SDK.
     */
    fun loadPrivacyStatus() {
        launch {
            privacyStatus = getAdobePrivacyStatus.await() ?: PrivacyStatus.UNKNOWN
            Logger2.logDebug("current privacy status: $privacyStatus", tag = "AdobeTracker")
        }
    }

    fun registerLifecycleCallbacks() {
        // Pause and resume forwarding starts only after this registration.
        app.registerActivityLifecycleCallbacks(lifecycleCallbacks)
    }

    /**
     * Tracks an event under its event value.
     * @param event The parameters provided by tracking interface.
     */
    fun trackView(event: TrackingEvent2.AdobeEvent) {
        launch {

            // Runs before the parameters are built, so they carry the fetched id, or the sentinel
            // when opted out.
            fetchUserId()

            val eventName = event.event.value
            val parameters = mapper.buildTrackingParams(userId, event)

            // Sent as an SDK action named after the event value, then logged as an action.
            MobileCore.trackAction(eventName, parameters)

            logEventTrace(
                isAction = true,
                destination = eventName,
                clickName = TrackingEvent2.buildEventName(
                    channel = event.channel,
                    page = event.page
                ),
                variables = parameters
            )

        }
    }

    /**
     * Tracks an event under its page name.
     */
    fun trackAction(event: TrackingEvent2.AdobeEvent) {
        launch {

            fetchUserId()

            val pageName =
                TrackingEvent2.buildEventName(channel = event.channel, page = event.page)
            val eventName = event.event.value
            val parameters = mapper.buildTrackingParams(userId, event)

            // Sent as an SDK state named from channel and page, then logged as a view.
            MobileCore.trackState(pageName, parameters)

            logEventTrace(
                isAction = false,
                destination = eventName,
                clickName = pageName,
                variables = parameters
            )
        }
    }

    private companion object {
        /**
         * Sentinel that marks "no id fetched yet"; fetchUserId compares against it.
         */
        const val userIdNotSet = "not_set"
    }

}
