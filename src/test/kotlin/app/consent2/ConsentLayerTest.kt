/*
 * Starts MainActivity under Robolectric, answers the consent dialogs through their buttons or
 * through the SDK's own activity, and checks the trackers afterwards. The first layer offers
 * accept all on its positive button, deny all on its negative button and a per-service second
 * layer on its neutral button. Adobe's privacy status, Batch's is_optin_marketing_cmp attribute
 * and MobileCore.trackedActions outlive a single test, so the Before method resets them. Every
 * check polls the main looper through awaitUntil before it asserts. Tests that restart the app
 * destroy the first activity before building the second.
 */
package app.consent2

import android.app.AlertDialog
import android.content.DialogInterface
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import androidx.core.view.children
import com.usercentrics.sdk.UCServiceConsentStatus
import com.usercentrics.sdk.UsercentricsActivity
import org.robolectric.RuntimeEnvironment
import java.time.Duration
import androidx.lifecycle.ViewModelProvider
import analytics.tracking.TrackingService
import com.adobe.marketing.mobile.MobileCore
import com.adobe.marketing.mobile.MobilePrivacyStatus
import com.batch.android.Batch
import consentmodel.UserConsentEvent
import de.mineto.app.R
import de.mineto.app.app.view.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog

/**
 * The consent layer the start tab opens on first start and the one the settings screen's consent entry
 * opens, and what the user's choice on them does to the trackers.
 */
@RunWith(RobolectricTestRunner::class)
class ConsentLayerTest {

    /**
     * Runs before each test so one test's consent does not carry into the next.
     */
    @Before
    fun resetTrackers() {
        MobileCore.setPrivacyStatus(MobilePrivacyStatus.UNKNOWN)
        MobileCore.trackedActions.clear()
        Batch.User.editor().removeAttribute("is_optin_marketing_cmp").save()
    }

    @Test
    fun acceptAllAtStartTurnsTheTrackersOnAndIsKeptOnTheNextStart() {
        val first = Robolectric.buildActivity(MainActivity::class.java).setup()
        val layer = awaitLayer(null)

        // The positive button accepts all.
        layer.getButton(DialogInterface.BUTTON_POSITIVE).performClick()

        awaitTrackers(MobilePrivacyStatus.OPT_IN, batchOptIn = true, tracked = "consentAllowAll")

        // The next start asks nothing and hands the kept choice to the trackers again.
        first.pause().stop().destroy()
        val second = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val viewModel = ViewModelProvider(second)[UserConsentViewModel::class.java]
        // The replay cache keeps the last event, so the kept choice, every TrackingService, can be
        // read after it was sent.
        awaitUntil { viewModel.events.replayCache.lastOrNull() is UserConsentEvent.ConsentsUpdated }
        assertEquals(UserConsentEvent.ConsentsUpdated(TrackingService.values().toList()), viewModel.events.replayCache.last())
        // The latest dialog is still the first start's layer, so the second start showed none.
        assertSame(layer, ShadowAlertDialog.getLatestAlertDialog())
    }

    @Test
    fun denyAllAtStartLeavesEveryTrackerWithoutConsent() {
        Robolectric.buildActivity(MainActivity::class.java).setup()

        // Deny all is tracked as consentSave, not as consentAllowAll.
        awaitLayer(null).getButton(DialogInterface.BUTTON_NEGATIVE).performClick()

        awaitTrackers(MobilePrivacyStatus.OPT_OUT, batchOptIn = false, tracked = "consentSave")
    }

    @Test
    fun aPerServiceChoiceAtStartReachesOnlyTheChosenTracker() {
        Robolectric.buildActivity(MainActivity::class.java).setup()
        val firstLayer = awaitLayer(null)

        firstLayer.getButton(DialogInterface.BUTTON_NEUTRAL).performClick()
        // Waits for a new dialog other than the first layer.
        val secondLayer = awaitLayer(firstLayer)
        // On first start the boxes begin unticked, as the expected result shows: ticking Adobe
        // turns on Adobe alone, while Batch stays off.
        tick(secondLayer, TrackingService.ADOBE)
        secondLayer.getButton(DialogInterface.BUTTON_POSITIVE).performClick()

        awaitTrackers(MobilePrivacyStatus.OPT_IN, batchOptIn = false, tracked = "consentSave")
    }

    @Test
    fun aLayerClosedWithoutAChoiceConsentsToNothingAndComesAgainOnTheNextStart() {
        val first = Robolectric.buildActivity(MainActivity::class.java).setup()
        val layer = awaitLayer(null)

        // Closing without a button is recorded as a save with no consent.
        layer.cancel()

        awaitTrackers(MobilePrivacyStatus.OPT_OUT, batchOptIn = false, tracked = "consentSave")
        first.pause().stop().destroy()
        Robolectric.buildActivity(MainActivity::class.java).setup()
        // A new layer, not the cancelled one, must show on the next start.
        awaitLayer(layer)
    }

    @Test
    fun aChoiceChangedFromTheSettingsScreenIsFollowedByTheTrackers() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        awaitLayer(null).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        awaitTrackers(MobilePrivacyStatus.OPT_IN, batchOptIn = true, tracked = "consentAllowAll")

        // The drawer's settings entry, then the settings screen's consent entry: the second layer,
        // every service ticked as accepted.
        activity.navigationView.menu.performIdentifierAction(R.id.catalogItem, 0)
        idle()
        // The dialog seen before the click, so that awaitLayer waits for a later one.
        val start = ShadowAlertDialog.getLatestAlertDialog()
        activity.findViewById<View>(R.id.consent_settings)!!.performClick()
        val secondLayer = awaitLayer(start)
        // Every item is checked, and list positions follow the services' ordinal order.
        assertEquals(TrackingService.values().map { true }, TrackingService.values().map { secondLayer.listView.isItemChecked(it.ordinal) })

        // Here the box starts ticked, so the tick withdraws Adobe's consent while Batch keeps its
        // opt-in.
        tick(secondLayer, TrackingService.ADOBE)
        secondLayer.getButton(DialogInterface.BUTTON_POSITIVE).performClick()

        awaitTrackers(MobilePrivacyStatus.OPT_OUT, batchOptIn = true, tracked = "consentSave")
    }

    @Test
    fun aChoiceChangedOnThePrivacySettingsIsFollowedByTheTrackers() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup()
        awaitLayer(null).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        awaitTrackers(MobilePrivacyStatus.OPT_IN, batchOptIn = true, tracked = "consentAllowAll")

        // The drawer's privacy settings entry opens the consent SDK's own screen, every service ticked.
        main.get().navigationView.menu.performIdentifierAction(R.id.promotedProductsItem, 0)
        idle()
        // Robolectric only records the start, so the SDK activity is built by hand from the
        // recorded intent.
        val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(UsercentricsActivity::class.java.name, intent.component?.className)
        val privacy = Robolectric.buildActivity(UsercentricsActivity::class.java, intent).setup().get()
        // The checkboxes in view-tree order, matched to services by ordinal below.
        val boxes = privacy.window.decorView.descendants().filterIsInstance<CheckBox>()
        assertEquals(TrackingService.values().map { true }, boxes.map { it.isChecked })

        boxes[TrackingService.ADOBE.ordinal].performClick()
        // CheckBox extends Button, so the first Button that is not a CheckBox is clicked as the
        // save button.
        privacy.window.decorView.descendants().first { it is Button && it !is CheckBox }.performClick()

        assertTrue(privacy.isFinishing)
        val result = shadowOf(privacy).resultIntent.getParcelableArrayListExtra<UCServiceConsentStatus>("result_services")!!
        // Every service except Adobe is reported as consented.
        assertEquals(TrackingService.values().map { it != TrackingService.ADOBE }, result.map { it.consentStatus })
        // The next start hands the saved choice to the trackers.
        main.pause().stop().destroy()
        Robolectric.buildActivity(MainActivity::class.java).setup()
        // Only Adobe's status is waited for; Batch's attribute is read at once.
        awaitUntil { adobeStatus() == MobilePrivacyStatus.OPT_OUT }
        assertEquals(MobilePrivacyStatus.OPT_OUT, adobeStatus())
        assertEquals(true, batchOptIn())
    }

    /**
     * Depth-first, each view before its children, starting with the receiver itself.
     */
    private fun View.descendants(): List<View> =
        listOf(this) + ((this as? ViewGroup)?.children?.flatMap { it.descendants() }?.toList() ?: emptyList())

    /** Toggles [service]'s box on the second layer (the services are listed in the trackers' order). */
    private fun tick(layer: AlertDialog, service: TrackingService) {
        // Clicks the list item at the service's ordinal, passing no item view.
        layer.listView.performItemClick(null, service.ordinal, service.ordinal.toLong())
    }

    /**
     * Waits for a showing dialog that is not the previous one; assertNotSame fails if none came,
     * including when both are null.
     */
    private fun awaitLayer(previous: AlertDialog?): AlertDialog {
        awaitUntil { ShadowAlertDialog.getLatestAlertDialog().let { it != null && it !== previous && it.isShowing } }
        return ShadowAlertDialog.getLatestAlertDialog().also { assertNotSame(previous, it) }
    }

    /** Waits for the trackers' consent and the consent page's answer as tracked ([tracked]: save or allow all). */
    private fun awaitTrackers(adobe: MobilePrivacyStatus, batchOptIn: Boolean, tracked: String) {
        // All three conditions must hold together; after that, the separate asserts name whichever
        // one did not hold when the wait ran out.
        awaitUntil { adobeStatus() == adobe && batchOptIn() == batchOptIn && MobileCore.trackedActions.any { it.first == tracked } }
        assertEquals(adobe, adobeStatus())
        assertEquals(batchOptIn, batchOptIn())
        assertTrue(MobileCore.trackedActions.any { it.first == tracked })
    }

    /**
     * Null once the attribute has been removed and not set again.
     */
    private fun batchOptIn() = Batch.User.data().attributes["is_optin_marketing_cmp"]

    /**
     * Stays UNKNOWN if the callback has not run by the time the method returns.
     */
    private fun adobeStatus(): MobilePrivacyStatus {
        var status = MobilePrivacyStatus.UNKNOWN
        MobileCore.getPrivacyStatus { status = it }
        return status
    }

    /**
     * Up to 500 rounds, each of 10 ms looper time and a 10 ms sleep; it returns without failing
     * and leaves the check to the caller.
     */
    private fun awaitUntil(condition: () -> Boolean) {
        var waits = 0
        while (!condition() && waits++ < 500) {
            idle()
            Thread.sleep(10)
        }
    }

    /** Runs the main looper with its clock moving on (the settings entry's click runs after a short delay). */
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
}
