/*
 * Drives the Adjust SDK from consent changes and from tracking calls in the app. onConsentsChanged
 * enables tracking when ADJUST is in the consent list and disables it otherwise. Enabling starts
 * the SDK once, registers activity callbacks that forward pause and resume, and sends measurement
 * and DMA consent flags. Disabling sends the same flags as false and removes the callbacks. track
 * runs in this class's coroutine scope: after AdjustEnabledChecker agrees, it either processes a
 * deeplink payload, when there is no event token, or builds an event through AdjustEventMapper and
 * sends it.
 */
package app.analytics.adjust

import app.consent.ConsentListener
import analytics.tracking.TrackingService as ConsentType
import analytics.tracking.TrackingEvent2.AdjustEvent as AdjustEvent2
import app.adobe.url.AdjustEnabledChecker
import app.fragment.autoclear.ActivityLifecycleObserver
import app.logging2.Logger2
import app.tracking3.AdjustEventParams
import app.tracking3.AdjustEventParams.AdjustPayload
import app.tracking3.TrackingEvent2
import android.app.Activity
import android.app.Application
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustConfig
import com.adjust.sdk.AdjustDeeplink
import com.adjust.sdk.AdjustEvent
import com.adjust.sdk.AdjustThirdPartySharing
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

class AdjustTracker(
    override val coroutineContext: CoroutineContext,
    private val app: Application,
    private val mapper: AdjustEventMapper,
    private val isEnabled: AdjustEnabledChecker
) : CoroutineScope, ConsentListener {

    /**
     * Set once by initSdk and never cleared, so disabling and then enabling again skips init and
     * only calls Adjust.enable.
     */
    private var initialized = false

    override fun onConsentsChanged(userConsents: List<ConsentType>) {
        if (userConsents.contains(ConsentType.ADJUST)) {
            enableTracking()
        } else {
            disableTracking()
        }
    }

    private fun initSdk() {
        if(!initialized){
            val adjustConfig = AdjustConfig(app, "YOUR_ADJUST_APP_TOKEN", environment)
            Adjust.initSdk(adjustConfig)
            initialized = true
            Logger2.logDebug("Initialized Adjust Tracking", tag = "AdjustTracker")
            // Resumes right after init so the SDK counts as resumed without waiting for the next
            // onActivityResumed, which the callbacks registered later would only catch then.
            resumeSdk()
        }
    }

    private fun enableTracking() {
        initSdk()
        Adjust.enable()
        Adjust.trackMeasurementConsent(true)
        // Unregistering first keeps repeated enable calls from registering the same callbacks
        // twice.
        app.unregisterActivityLifecycleCallbacks(lifecycleCallbacks)
        app.registerActivityLifecycleCallbacks(lifecycleCallbacks)
        Logger2.logDebug("USER CONSENT UPDATE: Enabled Adjust Tracking", tag = "AdjustTracker")
        // Runs after Adjust.enable, so the DMA flags are sent with the SDK started and enabled.
        syncConsentData(adPersonalization = true, adUserData = true)
    }

    private fun disableTracking() {
        Adjust.disable()
        Adjust.trackMeasurementConsent(false)
        app.unregisterActivityLifecycleCallbacks(lifecycleCallbacks)
        Logger2.logDebug("USER CONSENT UPDATE: Disabled Adjust Tracking", tag = "AdjustTracker")
        syncConsentData(adPersonalization = false, adUserData = false)
    }

    private fun pauseSdk() {
        Adjust.onPause()
        Logger2.logDebug("Adjust paused", tag = "AdjustTracker")
    }

    // Passes the Google DMA consent flags to Adjust
    private fun syncConsentData(adPersonalization: Boolean, adUserData: Boolean, eea: Boolean = true) {
        val thirdSharing = AdjustThirdPartySharing(null)

        // Each flag is sent as "1" or "0"; eea keeps its default of true for both calls in this
        // class.
        thirdSharing.addGranularOption("google_dma", "eea", if (eea) "1" else "0")
        thirdSharing.addGranularOption("google_dma", "ad_personalization", if (adPersonalization) "1" else "0")
        thirdSharing.addGranularOption("google_dma", "ad_user_data", if (adUserData) "1" else "0")
        Adjust.trackThirdPartySharing(thirdSharing)

        Logger2.logDebug("USER CONSENT UPDATE: Provided Adjust consent data to Google: ${thirdSharing.granularOptions}", tag = "AdjustTracker")
    }

    private fun resumeSdk() {
        Adjust.onResume()
        Logger2.logDebug("Adjust resumed", tag = "AdjustTracker")
    }

    private fun processDeeplink(deeplink: AdjustPayload) {
        Adjust.processDeeplink(AdjustDeeplink(deeplink.uri), app.applicationContext)
        Logger2.logDebug("deeplink event with uri ${deeplink.uri}", tag = "AdjustTracker@trackDeeplink")
    }

    private fun trackEventInternal(
        event: TrackingEvent2,
        data: List<AdjustEventParams>
    ) {
        // The tracking event's value is used as the Adjust event token.
        val adjustEvent = AdjustEvent(event.value)
        val customEvent = mapper.map(
            adjustEvent,
            data
        )
        Adjust.trackEvent(customEvent)
        // Revenue appears in the log only when the mapper set one from a RevenueEvent.
        Logger2.logDebug(
            "event ${event.name} (token: ${event.value}) with parameters: ${customEvent.callbackParameters}" +
                    if (customEvent.revenue != null) " with revenue ${customEvent.revenue} ${customEvent.currency}"
                    else "",
            tag = "AdjustTracker"
        )
    }

    /**
     * Forwards activity pause and resume to the SDK; it is registered only while tracking is
     * enabled.
     */
    private val lifecycleCallbacks = object : ActivityLifecycleObserver {
        override fun onActivityPaused(activity: Activity) {
            pauseSdk()
        }

        override fun onActivityResumed(activity: Activity) {
            resumeSdk()
        }
    }

    fun track(trackingData: AdjustEvent2) {
        launch {
            // The checker is asked inside the coroutine, each time track runs, not when track is
            // called.
            if(!isEnabled.isAdjustEnabled()) return@launch

            // A null token marks a deeplink: only the first AdjustPayload is used, and first()
            // throws NoSuchElementException inside the coroutine if none is present.
            if (trackingData.eventToken == null) {
                trackingData.payloads.filterIsInstance<AdjustPayload>().first().let {
                    processDeeplink(it)
                }
            } else {
                trackEventInternal(
                    trackingData.eventToken,
                    trackingData.payloads
                )
            }
        }
    }

    private companion object {
        /**
         * The production environment is used for every build that runs this code.
         */
        private val environment = AdjustConfig.ENVIRONMENT_PRODUCTION
    }
}
