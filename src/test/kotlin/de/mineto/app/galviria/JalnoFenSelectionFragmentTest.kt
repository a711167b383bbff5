/*
 * Starts MainActivity against a ShopBackend and uses AppNavigator to reach the service selection,
 * then the delivery zip code entry. It types 40213 and waits for JalnoFenSelectionFragment. It
 * clicks the "Markt Rheinufer" entry through its nearest clickable semantics node. It then polls
 * UserProfileStore until the current address is m-2002 with DELIVERY, and checks that the delivery
 * service selection destination is no longer current.
 */
package de.mineto.app.galviria

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.navigation.fragment.NavHostFragment
import app.market.DeliveryMode
import app.navigation3.AppNavigator
import app.placeholder.ServiceSelectionNavigation.ServiceSelectionOrigin
import app.res.KatanaApplication
import app.ui.binding3.ZipCodeScreenBinding
import backend.ShopBackend
import de.mineto.app.R
import de.mineto.app.app.view.MainActivity
import de.mineto.app.galviria.jalnofen.view.JalnoFenSelectionFragment
import de.mineto.app.galviria.overview.view.ServiceSelectionFragment
import de.mineto.app.galviria.zipcode.view.ZipCodeSelectionFragment
import de.mineto.app.settleMainLooper
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import profile.UserProfileStore

/** The delivery market choice the zip code entry opens when a zip code has two or more delivery markets. */
@RunWith(RobolectricTestRunner::class)
class JalnoFenSelectionFragmentTest {
    private val backend = ShopBackend.start()

    private var screen: ActivityController<MainActivity>? = null

    @After
    fun stopBackend() {
        screen?.pause()?.stop()?.destroy()
        backend.stop()
        settleMainLooper()
    }

    /**
     * Checks done before each round, so it returns at once if the condition already holds.
     * Otherwise it advances the looper 50 ms and sleeps 10 ms, for up to 60 seconds of wall time.
     * It does not fail on timeout.
     */
    private fun idleUntil(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 60_000
        while (!done() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(10)
        }
    }

    /**
     * Collects, pre-order, every semantics node of every Compose root under the view. The view
     * walk continues into a root's children, so nested roots are included too.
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
     * The NavHostFragment's last child fragment is the page on top; null while it holds no
     * fragment.
     */
    private fun shown(activity: MainActivity) =
        activity.supportFragmentManager.fragments.filterIsInstance<NavHostFragment>().single().childFragmentManager.fragments.lastOrNull()

    @Test
    fun aZipCodeWithTwoDeliveryMarketsLetsTheCustomerChooseOne() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).also { screen = it }.setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val navigator = AppNavigator(activity.navController)
        navigator.startPage.navigateDefault()
        // openService is called only once ServiceSelectionFragment is showing.
        idleUntil { shown(activity) is ServiceSelectionFragment }
        navigator.startPage.openService(DeliveryMode.DELIVERY, ServiceSelectionOrigin.DEFAULT)
        idleUntil { (shown(activity) as? ZipCodeSelectionFragment)?.view != null }

        // Düsseldorf: its delivery market and a market delivering itself, so the entry opens the choice.
        ZipCodeScreenBinding.bind(shown(activity)!!.requireView()).zipCodeInput.zipCodeEditTextView.setText("40213")
        idleUntil { (shown(activity) as? JalnoFenSelectionFragment)?.view != null }
        val sheet = shown(activity) as JalnoFenSelectionFragment
        val market = { semantics(sheet.requireView()).firstOrNull { node -> node.config.getOrNull(SemanticsProperties.Text)?.any { it.text.contains("Markt Rheinufer") } == true } }
        // Polls until a node whose text contains the market name appears in the sheet.
        idleUntil { market() != null }
        var node = market()
        // Climbs from the text node (checked first) through its parents to the first node with a
        // click action.
        while (node != null && node.config.getOrNull(SemanticsActions.OnClick) == null) node = node.parent
        node!!.config[SemanticsActions.OnClick].action!!.invoke()

        // The chosen market becomes the customer's delivery market, and the choice is left.
        val shopState = KatanaApplication.component().injectNow<UserProfileStore>()
        // Nothing signals when the store is updated after the click, so the current address is
        // polled.
        idleUntil { shopState.getCurrentAddress()?.wwIdent == "m-2002" }
        val selected = shopState.getCurrentAddress()!!
        assertEquals("m-2002" to DeliveryMode.DELIVERY, selected.wwIdent to selected.serviceType)
        // Only checks that the delivery selection destination was left, not which destination
        // follows.
        assertNotEquals(R.id.service_selection_delivery_destination, activity.navController.currentDestination?.id)
    }
}
