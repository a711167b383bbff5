/*
 * Drives the full MainActivity against a started ShopBackend. Before the activity starts, it
 * stores a pickup address for market m-1001 in UserProfileStore and runs FulfillmentAction with
 * PICKUP. It then waits for the start tab's ObroVexView content and taps the card until the
 * SyreRenFragment page lists three category names. Finally it invokes the click action of the
 * "Milchprodukte" tile and expects ShopCategoriesFragment. The views walker and the Compose
 * semantics walk search the whole window, and the local idleUntil advances the main looper between
 * checks.
 */
package de.mineto.app.dock

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.navigation.fragment.NavHostFragment
import app.fulfillment.FulfillmentAction
import app.market.DeliveryMode
import app.market.FulfillmentType
import app.market.LocationType
import app.res.KatanaApplication
import app.selectedmarket.SelectedEComMarketData
import backend.ShopBackend
import de.mineto.app.LaunchApp
import de.mineto.app.R
import de.mineto.app.app.view.MainActivity
import de.mineto.app.discovery.categories.view.ShopCategoriesFragment
import de.mineto.app.discovery.overview.view.SyreRenFragment
import de.mineto.app.settleMainLooper
import dock.shop.widget.ObroVexView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.job
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.rewedigital.katana.ComponentContext
import org.rewedigital.katana.Key
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import profile.UserProfileStore
import java.time.Duration

/** The start tab's shop widget, with pickup at m-1001 chosen: its card opens the shop's overview with its categories, whose tiles open a category. */
@RunWith(RobolectricTestRunner::class)
class ShopWidgetCardTest {
    private val backend = ShopBackend.start()

    private var screen: ActivityController<MainActivity>? = null

    @After
    fun stop() {
        // The activity is paused, stopped and destroyed before the backend goes down, and
        // settleMainLooper then drains what teardown posted. If setup never ran, screen is null
        // and the ?. chain skips the lifecycle calls.
        screen?.pause()?.stop()?.destroy()
        backend.stop()
        settleMainLooper()
    }

    /**
     * Pre-order list of a view and all its descendants; a leaf view gives a one-element list.
     */
    private fun views(view: View): List<View> =
        listOf(view) + if (view is ViewGroup) (0 until view.childCount).flatMap { views(view.getChildAt(it)) } else emptyList()

    /**
     * Polls for up to 60 seconds of wall time. Each round advances the main looper 50 ms, checks
     * done, then sleeps 20 ms so work on other threads can land. On timeout it returns quietly,
     * leaving the assertion that follows to fail.
     */
    private fun idleUntil(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 60_000
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            if (done()) return
            Thread.sleep(20)
        }
    }

    @Test
    fun theCardOpensTheShopsOverview() {
        // Resolves the app's UserProfileStore from the Katana component by its unnamed key.
        val shopState = ComponentContext.resolve(KatanaApplication.component().context(), Key.of(UserProfileStore::class.java, null)).value as UserProfileStore
        runBlocking {
            (shopState as CoroutineScope).coroutineContext.job.children.forEach { it.join() }
            // Pickup at m-1001 for zip code 50667; the trailing fields are null.
            shopState.updateAddress(SelectedEComMarketData(DeliveryMode.PICKUP, FulfillmentType.PICKUP, LocationType.UNKNOWN, "50667", "50667", "m-1001", null, null, null, null))
            (ComponentContext.resolve(KatanaApplication.component().context(), Key.of(FulfillmentAction::class.java, null)).value as FulfillmentAction)(FulfillmentType.PICKUP)
        }
        // Built only after the address and fulfillment type are stored, so the start tab loads
        // with a service already chosen.
        val activity = Robolectric.buildActivity(MainActivity::class.java).also { screen = it }.setup().get()
        val card = { views(activity.window.decorView).filterIsInstance<ObroVexView>().firstOrNull() }
        // The card is re-found on each poll, since the dock may not have created it yet.
        idleUntil { card()?.obroVexContentView?.visibility == View.VISIBLE }

        // The card takes taps once the chosen service's content is bound; the app's clicks share one throttle gate
        // timed by the clock, so tap until one gets through.
        val overview = {
            activity.supportFragmentManager.fragments.filterIsInstance<NavHostFragment>().single().childFragmentManager.fragments
                .lastOrNull()?.takeIf { it is SyreRenFragment }?.view?.let(LaunchApp::composeTexts).orEmpty()
        }
        idleUntil {
            // Taps only while still on the start destination, so a tap that got through is not
            // repeated on the next page. Each round then re-reads the overview's texts.
            if (activity.navController.currentDestination?.id == R.id.start) card()!!.performClick()
            "Milchprodukte" in overview()
        }
        val shown = activity.navController.currentDestination?.id
        // Either destination counts as the overview; on failure the message prints the current
        // destination.
        assertTrue(activity.navController.currentDestination.toString(), shown == R.id.new_destination || shown == R.id.legacy_destination)
        assertTrue(overview().toString(), overview().containsAll(listOf("Obst & Gemüse", "Milchprodukte", "Brot & Backwaren")))

        // A category tile opens the category's sub-categories; the tile's clickable node is the text's nearest ancestor with a click action.
        fun nodes(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap(::nodes)
        // Gathers the nodes of every Compose root in the window and takes the first whose text
        // list holds exactly "Milchprodukte".
        val tile = views(activity.window.decorView).filterIsInstance<ViewRootForTest>().flatMap { nodes(it.semanticsOwner.unmergedRootSemanticsNode) }
            .first { node -> node.config.getOrNull(SemanticsProperties.Text)?.any { it.text == "Milchprodukte" } == true }
        // The sequence starts at the tile node itself, so a clickable text node would be used
        // directly.
        generateSequence(tile) { it.parent }.first { it.config.getOrNull(SemanticsActions.OnClick) != null }.config[SemanticsActions.OnClick].action!!.invoke()
        idleUntil { activity.navController.currentDestination?.id == R.id.category_destination }
        assertEquals(R.id.category_destination, activity.navController.currentDestination?.id)
        // The last child fragment of the NavHostFragment is the page on top.
        val category = activity.supportFragmentManager.fragments.filterIsInstance<NavHostFragment>().single().childFragmentManager.fragments.last()
        assertTrue(category.toString(), category is ShopCategoriesFragment)
    }
}
