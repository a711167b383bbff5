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
import app.placeholder.ServiceSelectionNavigation
import backend.ShopBackend
import de.mineto.app.R
import de.mineto.app.app.view.MainActivity
import de.mineto.app.galviria.databinding.FragmentServiceSelectionBinding
import de.mineto.app.galviria.overview.view.ServiceSelectionFragment
import de.mineto.app.settleMainLooper
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf

/** The service selection overview (the dock's and the drawer's way into the flow): pickup or delivery, and a zip code without delivery. */
@RunWith(RobolectricTestRunner::class)
class ServiceSelectionFragmentTest {
    private val backend = ShopBackend.start()

    private var screen: ActivityController<MainActivity>? = null

    @After
    fun stopBackend() {
        // Compose's main dispatcher is a static: work it still has posted when the looper is reset
        // for the next test leaves it stuck for the rest of the class: destroy the screen, then settle.
        screen?.pause()?.stop()?.destroy()
        backend.stop()
        settleMainLooper()
    }

    private fun idleUntil(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 60_000
        while (!done() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(10)
        }
    }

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

    /** Starts the app and opens the service selection the way the dock's widget does. */
    private fun openServiceSelection(): Pair<MainActivity, ServiceSelectionFragment> {
        val activity = Robolectric.buildActivity(MainActivity::class.java).also { screen = it }.setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        AppNavigator(activity.navController).startPage.navigateDefault()
        idleUntil { shown(activity) is ServiceSelectionFragment }
        val fragment = shown(activity) as ServiceSelectionFragment
        idleUntil { FragmentServiceSelectionBinding.bind(fragment.requireView()).scrollContent.visibility == View.VISIBLE }
        return activity to fragment
    }

    private fun shown(activity: MainActivity) =
        activity.supportFragmentManager.fragments.filterIsInstance<NavHostFragment>().single().childFragmentManager.fragments.lastOrNull()

    @Test
    fun choosingPickupOpensTheZipCodeEntryForPickup() {
        val (activity, fragment) = openServiceSelection()
        val pickup = { semantics(fragment.requireView()).firstOrNull { node -> node.config.getOrNull(SemanticsProperties.Text)?.any { it.text == "Pickup title" } == true } }
        idleUntil { pickup() != null }

        var node = pickup()
        while (node != null && node.config.getOrNull(SemanticsActions.OnClick) == null) node = node.parent
        node!!.config[SemanticsActions.OnClick].action!!.invoke()
        idleUntil { activity.navController.currentDestination?.id == R.id.service_selection_zip_code_destination }

        // No pickup markets are known yet, so pickup goes to the zip code entry, not straight to the market search.
        val entry = activity.navController.currentBackStackEntry!!
        assertEquals(R.id.service_selection_zip_code_destination, entry.destination.id)
        assertEquals(DeliveryMode.PICKUP.ordinal, ServiceSelectionNavigation.serviceType(entry.arguments))
    }

    @Test
    fun aZipCodeWithoutDeliveryIsShownWithItsChangeButton() {
        val (activity, fragment) = openServiceSelection()
        val binding = FragmentServiceSelectionBinding.bind(fragment.requireView())
        assertEquals(View.VISIBLE, binding.detailText.visibility)

        // The zip code entry reports a zip code that has no delivery.
        ServiceSelectionNavigation.setServiceSelectionResult(fragment, isPickup = false, zipCode = "99999")
        idleUntil { binding.footerText.visibility == View.VISIBLE }

        assertTrue(binding.footerText.text.toString(), binding.footerText.text.contains("99999"))
        assertEquals(View.VISIBLE, binding.primaryButton.visibility)
        assertEquals(View.VISIBLE, binding.subtitleText.visibility)
        assertEquals(View.GONE, binding.detailText.visibility)

        // Changing the zip code goes back to the zip code entry, for delivery.
        binding.primaryButton.findViewById<View>(de.mineto.app.style.R.id.buttonView)!!.performClick()
        idleUntil { activity.navController.currentDestination?.id == R.id.service_selection_zip_code_destination }
        assertEquals(DeliveryMode.DELIVERY.ordinal, ServiceSelectionNavigation.serviceType(activity.navController.currentBackStackEntry!!.arguments))
    }
}
