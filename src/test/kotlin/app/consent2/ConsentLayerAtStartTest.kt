package app.consent2

import android.os.Looper
import androidx.lifecycle.ViewModelProvider
import analytics.tracking.TrackingService
import com.adobe.marketing.mobile.MobileCore
import com.adobe.marketing.mobile.MobilePrivacyStatus
import com.batch.android.Batch
import consentmodel.UserConsentEvent
import de.mineto.app.app.view.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The consent layer the start tab opens on first start, and what its answer does to the trackers. */
@RunWith(RobolectricTestRunner::class)
class ConsentLayerAtStartTest {

    @Test
    fun theLayerClosedWithoutAChoiceLeavesEveryTrackerWithoutConsent() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        // The start tab's consent check, shared through the activity.
        val viewModel = ViewModelProvider(activity)[UserConsentViewModel::class.java]

        var waits = 0
        while ((viewModel.events.replayCache.lastOrNull() !is UserConsentEvent.ConsentsUpdated ||
                adobePrivacyStatus() != MobilePrivacyStatus.OPT_OUT ||
                MobileCore.trackedActions.none { it.first == "consentSave" }) && waits++ < 500
        ) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }

        // The stand-in's layer closes without a choice, so no tracking service is consented to.
        assertEquals(UserConsentEvent.ConsentsUpdated(emptyList<TrackingService>()), viewModel.events.replayCache.last())
        assertEquals(MobilePrivacyStatus.OPT_OUT, adobePrivacyStatus())
        assertEquals(false, Batch.User.data().attributes["is_optin_marketing_cmp"])
        // The consent page's answer is tracked as a save (not every service was consented to).
        assertTrue(MobileCore.trackedActions.any { it.first == "consentSave" })
    }

    private fun adobePrivacyStatus(): MobilePrivacyStatus {
        var status = MobilePrivacyStatus.UNKNOWN
        MobileCore.getPrivacyStatus { status = it }
        return status
    }
}
