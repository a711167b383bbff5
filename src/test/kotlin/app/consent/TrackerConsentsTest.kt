/*
 * Checks two things. UsercentricsConsentFilter must turn SDK service consents into TrackingService
 * values. The ConsentObserver of the running application must move Adobe's privacy status and
 * Batch's marketing attribute when the consents change. Adobe's status comes back through a
 * callback, so awaitAdobe polls for it.
 */
package app.consent

import analytics.tracking.TrackingService
import app.adobe.url.UsercentricsConsentFilter
import app.dispatchers.TransferResult
import com.adobe.marketing.mobile.MobileCore
import com.adobe.marketing.mobile.MobilePrivacyStatus
import com.batch.android.Batch
import com.usercentrics.sdk.UsercentricsServiceConsent
import core.CoreApplication
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.rewedigital.katana.ComponentContext
import org.rewedigital.katana.Key
import org.robolectric.RobolectricTestRunner

/** What the trackers of the app's graph do with the consents, and which consents reach them. */
@RunWith(RobolectricTestRunner::class)
class TrackerConsentsTest {

    @Test
    fun onlyConsentedKnownServicesPassTheFilter() = runBlocking {
        // The Unconfined dispatcher runs the filtering in the calling coroutine.
        val result = UsercentricsConsentFilter(Dispatchers.Unconfined).filterConsents(
            listOf(
                UsercentricsServiceConsent(TrackingService.ADOBE.serviceTemplateId, true),
                UsercentricsServiceConsent(TrackingService.BATCH.serviceTemplateId, false),
                UsercentricsServiceConsent("unknown-template", true),
            )
        )

        // ADOBE is consented and known; BATCH is declined, and the unknown template matches no
        // service, so both are dropped.
        assertEquals(listOf(TrackingService.ADOBE), (result as TransferResult.Success).data)
    }

    @Test
    fun trackersFollowAChangedChoice() {
        // Taken from the running application's component, so it drives the trackers that component
        // wires up.
        val observer = ComponentContext.resolve(CoreApplication.getInstance().getComponent(), Key.of(ConsentObserver::class.java, null)).value as ConsentObserver

        observer.notifyConsentsChanged(listOf(TrackingService.ADOBE, TrackingService.BATCH))
        awaitAdobe(MobilePrivacyStatus.OPT_IN)
        assertEquals(true, Batch.User.data().attributes["is_optin_marketing_cmp"])

        // Withdrawn later (the privacy settings): Adobe opts out, Batch's marketing opt-in is off.
        observer.notifyConsentsChanged(emptyList())
        awaitAdobe(MobilePrivacyStatus.OPT_OUT)
        assertEquals(false, Batch.User.data().attributes["is_optin_marketing_cmp"])
    }

    /**
     * Reads the status up to 300 times, 10 ms apart, then asserts whatever it read last.
     */
    private fun awaitAdobe(expected: MobilePrivacyStatus) {
        var status: MobilePrivacyStatus? = null
        var waits = 0
        while (status != expected && waits++ < 300) {
            MobileCore.getPrivacyStatus { status = it }
            if (status != expected) Thread.sleep(10)
        }
        assertEquals(expected, status)
    }
}
