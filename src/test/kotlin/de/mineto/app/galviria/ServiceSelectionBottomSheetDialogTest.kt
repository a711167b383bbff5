/*
 * Checks that the service sheet opened for delivery leads to the service selection destination.
 * The path goes through the sheet's Compose "Change service" entry and a confirmation dialog. The
 * controller is kept in screen so that teardown can end the activity before the backend stops and
 * the looper settles.
 */
package de.mineto.app.galviria

import android.content.DialogInterface
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.navigation.fragment.NavHostFragment
import app.market.DeliveryMode
import app.navigation3.AppNavigator
import backend.ShopBackend
import de.mineto.app.R
import de.mineto.app.app.view.MainActivity
import de.mineto.app.galviria.bottomsheet.ServiceSelectionBottomSheetDialog
import de.mineto.app.settleMainLooper
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog

/** The service sheet the dock's shop tile opens for a service type: changing the service goes through the delivery area dialog to the service selection. */
@RunWith(RobolectricTestRunner::class)
class ServiceSelectionBottomSheetDialogTest {
    /**
     * Each test instance starts its own backend, and stopBackend stops it.
     */
    private val backend = ShopBackend.start()

    /**
     * Set as soon as the activity is built. It stays null only if the test fails before that, and
     * the ?. calls in teardown then skip the activity.
     */
    private var screen: ActivityController<MainActivity>? = null

    @After
    fun stopBackend() {
        // The activity is paused, stopped and destroyed before the backend stops. The main looper
        // is settled last, before the next test.
        screen?.pause()?.stop()?.destroy()
        backend.stop()
        settleMainLooper()
    }

    /**
     * Same polling as in the other tests: 50 ms of looper time plus a 10 ms real sleep per round,
     * for at most 60 s. It does not fail on timeout.
     */
    private fun idleUntil(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 60_000
        while (!done() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(10)
        }
    }

    /**
     * Collects every unmerged semantics node of every Compose root found under view, depth first,
     * in the order the roots appear in the view tree.
     */
    private fun semantics(view: View): List<SemanticsNode> {
        val out = mutableListOf<SemanticsNode>()
        fun walk(node: SemanticsNode) { out += node; node.children.forEach(::walk) }
        fun walkViews(v: View) {
            if (v is ViewRootForTest) walk(v.semanticsOwner.unmergedRootSemanticsNode)
            if (v is ViewGroup) for (i in 0 until v.childCount) walkViews(v.getChildAt(i))
        }
        walkViews(view)
        return out
    }

    /**
     * Returns the last fragment in the nav host's child fragment manager, which here is the sheet
     * itself once it is shown.
     */
    private fun shown(activity: MainActivity) =
        activity.supportFragmentManager.fragments.filterIsInstance<NavHostFragment>().single().childFragmentManager.fragments.lastOrNull()

    @Test
    fun changingTheDeliveryServiceOpensTheServiceSelection() {
        // also() stores the controller before setup(), so teardown can still reach the activity if
        // setup throws.
        val activity = Robolectric.buildActivity(MainActivity::class.java).also { screen = it }.setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        // As the dock's shop tile does for a chosen service type.
        AppNavigator(activity.navController).startPage.navigateToDeliveryMode(DeliveryMode.DELIVERY)
        // Both conditions are needed: the sheet must be on top, and its view must exist before
        // requireView is called.
        idleUntil { shown(activity) is ServiceSelectionBottomSheetDialog && shown(activity)?.view != null }
        val sheet = shown(activity) as ServiceSelectionBottomSheetDialog

        // A lambda, so that each poll searches the sheet's semantics again; the text can appear
        // after the sheet's view already exists.
        val change = { semantics(sheet.requireView()).firstOrNull { node -> node.config.getOrNull(SemanticsProperties.Text)?.any { it.text == "Change service" } == true } }
        idleUntil { change() != null }
        var node = change()
        // Climbs from the text node to the nearest ancestor that has an OnClick action.
        while (node != null && node.config.getOrNull(SemanticsActions.OnClick) == null) node = node.parent
        node!!.config[SemanticsActions.OnClick].action!!.invoke()

        // Delivery asks first whether to change the delivery area.
        idleUntil { (ShadowDialog.getLatestDialog() as? AlertDialog)?.isShowing == true }
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // The assertion below repeats this condition, so a timed-out wait fails there with the
        // expected and actual destination ids.
        idleUntil { activity.navController.currentDestination?.id == R.id.service_selection_destination }

        assertEquals(R.id.service_selection_destination, activity.navController.currentDestination?.id)
    }
}
