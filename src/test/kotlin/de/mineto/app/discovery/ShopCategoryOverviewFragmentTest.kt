/*
 * Drives the product list of a shop category under Robolectric against a ShopBackend, checking
 * what the tiles show and what reaches the backend's basket. openDairyProducts is the shared path.
 * It sets a pickup market in the injected store and builds MainActivity, then opens the shop tab
 * and clicks the category tile through the Compose semantics tree. Finally it clicks the header
 * row that leads to all products and waits for ShopCategoryOverviewFragment. Tiles are found among
 * the RecyclerView's attached children by exact text, and each count is read from the tile's
 * amount view. The empty-view test instead navigates straight to a slug through AppNavigator.
 * Teardown destroys the screen before it stops the backend and settles the looper.
 */
package de.mineto.app.discovery

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import app.fulfillment.FulfillmentAction
import app.market.DeliveryMode
import app.navigation3.AppNavigator
import app.market.FulfillmentType
import app.market.LocationType
import app.res.KatanaApplication
import app.selectedmarket.SelectedEComMarketData
import backend.ShopBackend
import de.mineto.app.R
import de.mineto.app.app.view.MainActivity
import de.mineto.app.discovery.categoryoverview.view.ShopCategoryOverviewFragment
import de.mineto.app.settleMainLooper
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
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import profile.UserProfileStore
import java.time.Duration

/** The shop tab: a category's "all products" row opens its products (ShopCategoryOverviewFragment); a tile's plus puts one in the basket. */
@RunWith(RobolectricTestRunner::class)
class ShopCategoryOverviewFragmentTest {
    /**
     * Started when JUnit creates the instance for each test method, so each test has its own
     * backend and seeded basket.
     */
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

    private fun selectPickupMarket() {
        // Resolved from the application's Katana component, so the market is set on the store the
        // app itself uses.
        val shopState = ComponentContext.resolve(KatanaApplication.component().context(), Key.of(UserProfileStore::class.java, null)).value as UserProfileStore
        // Blocks the test thread and first joins the store scope's running child jobs, so their
        // work is done before the address is replaced.
        runBlocking {
            (shopState as CoroutineScope).coroutineContext.job.children.forEach { it.join() }
            shopState.updateAddress(SelectedEComMarketData(DeliveryMode.PICKUP, FulfillmentType.PICKUP, LocationType.UNKNOWN, "50667", "50667", "m-1001", null, null, null, null))
            (ComponentContext.resolve(KatanaApplication.component().context(), Key.of(FulfillmentAction::class.java, null)).value as FulfillmentAction)(FulfillmentType.PICKUP)
        }
    }

    /**
     * Depth-first list of every node under each Compose root in the view tree, unmerged, so a text
     * node stays separate from its clickable parent.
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
     * Pre-order list of the view and all its descendants, with the root first.
     */
    private fun views(view: View): List<View> =
        listOf(view) + if (view is ViewGroup) (0 until view.childCount).flatMap { views(view.getChildAt(it)) } else emptyList()

    /**
     * Text of each shown TextView in the subtree; isShown drops views that are hidden themselves
     * or sit under a hidden ancestor.
     */
    private fun texts(view: View) = views(view).filter { it.isShown }.mapNotNull { (it as? TextView)?.text?.toString() }

    /** Idles the main looper until [done] holds (the backend answers on other threads), at most 60 s. */
    private fun idleUntil(done: () -> Boolean) {
        // Gives up after 60 s of wall time without failing, and the assertion that follows reports
        // the timeout.
        val deadline = System.currentTimeMillis() + 60_000
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            if (done()) return
            // A real pause between looper slices, so the backend's threads can answer.
            Thread.sleep(20)
        }
    }

    /**
     * The current screen is the last child fragment of the only NavHostFragment; it is null while
     * that host has no children.
     */
    private fun currentFragment(activity: MainActivity) =
        activity.supportFragmentManager.fragments.filterIsInstance<NavHostFragment>().single().childFragmentManager.fragments.lastOrNull()

    /** Opens the shop tab, the dairy category, then its products row. */
    private fun openDairyProducts(): Pair<MainActivity, ShopCategoryOverviewFragment> {
        // Set before the activity is built, so the shop tab loads with the pickup market.
        selectPickupMarket()
        val activity = Robolectric.buildActivity(MainActivity::class.java).also { screen = it }.setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        activity.bottomNavigationView.selectedItemId = R.id.shop
        val tile = { semantics(activity.window.decorView).firstOrNull { node -> node.config.getOrNull(SemanticsProperties.Text)?.any { it.text == "Milchprodukte" } == true } }
        idleUntil { tile() != null }
        var node = tile()
        while (node != null && node.config.getOrNull(SemanticsActions.OnClick) == null) node = node.parent
        node!!.config[SemanticsActions.OnClick].action!!.invoke()
        // Waits for both the destination and the fragment's view, because the lookup below calls
        // requireView.
        idleUntil { activity.navController.currentDestination?.id == R.id.category_destination && currentFragment(activity)?.view != null }

        // The category's header row leads to all its products.
        val allProducts = { views(currentFragment(activity)!!.requireView()).firstOrNull { (it as? TextView)?.text?.startsWith("Alle Produkte anzeigen") == true } }
        idleUntil { allProducts() != null }
        var row: View? = allProducts()
        // The matched text may have no listener of its own, so the loop climbs to the first
        // ancestor that has one, which is the row.
        while (row != null && !row.hasOnClickListeners()) row = row.parent as? View
        row!!.performClick()
        idleUntil { currentFragment(activity) is ShopCategoryOverviewFragment && currentFragment(activity)?.view != null }
        // Fails at once if the row led anywhere but the product-list destination.
        assertEquals(R.id.category_list_destination, activity.navController.currentDestination?.id)
        return activity to currentFragment(activity) as ShopCategoryOverviewFragment
    }

    private fun tile(fragment: ShopCategoryOverviewFragment, name: String): View? {
        // The ids come from the discovery module's R, not the app's; the !! fails if the fragment
        // has no such list.
        val list = fragment.requireView().findViewById<RecyclerView>(de.mineto.app.discovery.R.id.recyclerView)!!
        // Searches only the RecyclerView's attached children, so a tile outside the laid-out range
        // is not found; a tile matches when one of its shown texts equals the name exactly.
        return (0 until list.childCount).mapNotNull(list::getChildAt).firstOrNull { tile -> texts(tile).contains(name) }
    }

    /**
     * Null when the tile is missing or has no amount view.
     */
    private fun amountOn(tile: View?) = tile?.findViewById<TextView>(de.mineto.app.discovery.R.id.productTileAmount)?.text?.toString()

    @Test
    fun aCategorysProductsShowWithTheBasketsCounts() {
        val (_, fragment) = openDairyProducts()
        // Waits until the milk tile shows the seeded count and the yoghurt tile is laid out before
        // anything is read.
        idleUntil { amountOn(tile(fragment, "Frische Vollmilch 3,5% 1l")) == "1" && tile(fragment, "Naturjoghurt 500g") != null }

        val texts = texts(fragment.requireView())
        // The title, the count of the category's products (with its sub-category's), the first row of tiles.
        assertTrue(texts.toString(), texts.containsAll(listOf("Milchprodukte", "4 Produkte", "Naturjoghurt 500g", "Frische Vollmilch 3,5% 1l")))
        // Some shown text must begin with 0,89, written with a decimal comma.
        assertTrue(texts.toString(), texts.any { it.startsWith("0,89") })
        // The seeded basket holds one Vollmilch.
        assertEquals("1", amountOn(tile(fragment, "Frische Vollmilch 3,5% 1l")))
        // A product absent from the basket shows 0 rather than an empty amount.
        assertEquals("0", amountOn(tile(fragment, "Naturjoghurt 500g")))
    }

    @Test
    fun aCategoryWithoutProductsShowsTheEmptyView() {
        selectPickupMarket()
        val activity = Robolectric.buildActivity(MainActivity::class.java).also { screen = it }.setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        activity.bottomNavigationView.selectedItemId = R.id.shop
        // Idles again so the shop tab has settled before the test navigates from outside it.
        shadowOf(Looper.getMainLooper()).idle()

        // Nothing in the shop matches this slug.
        AppNavigator(activity.navController).reportPage.navigateToCategoryProducts("Leer", "nichts-hier", activity.resources)
        // Null until the current fragment is the overview and its view exists.
        val empty = { (currentFragment(activity) as? ShopCategoryOverviewFragment)?.view?.findViewById<View>(de.mineto.app.discovery.R.id.emptyView) }
        idleUntil { empty()?.visibility == View.VISIBLE }

        val fragment = currentFragment(activity) as ShopCategoryOverviewFragment
        assertEquals(View.VISIBLE, empty()?.visibility)
        // With no products the list is GONE while the empty view is visible.
        assertEquals(View.GONE, fragment.requireView().findViewById<View>(de.mineto.app.discovery.R.id.recyclerView)?.visibility)
        assertTrue(texts(fragment.requireView()).toString(), texts(fragment.requireView()).contains("Keine Produkte gefunden"))
    }

    @Test
    fun aTilesPlusPutsOneInTheBasketAndItsMinusTakesItOut() {
        val (_, fragment) = openDairyProducts()
        idleUntil { tile(fragment, "Naturjoghurt 500g") != null }

        // Clicks the plus inside the yoghurt tile; the !! fail if the tile or its plus button is
        // missing.
        tile(fragment, "Naturjoghurt 500g")!!.findViewById<View>(de.mineto.app.discovery.R.id.productTilePlus)!!.performClick()
        idleUntil { amountOn(tile(fragment, "Naturjoghurt 500g")) == "1" }
        assertEquals("1", amountOn(tile(fragment, "Naturjoghurt 500g")))
        // The first row of the backend's baskets table; its items list holds one map per product
        // line.
        val basket = backend.state.table("baskets").first()
        @Suppress("UNCHECKED_CAST")
        val items = basket["items"] as List<Map<String, Any?>>
        // Product p-6 must appear exactly once with quantity 1; single() fails on no match or on
        // duplicates.
        assertEquals(1, (items.single { it["productId"] == "p-6" }["quantity"] as Number).toInt())

        // One in the basket can be taken out again (the basket posts at most one batch per 800 ms).
        Thread.sleep(900)
        // The 900 ms pause above is longer than the 800 ms batch interval, so this minus is sent
        // in a new batch.
        tile(fragment, "Naturjoghurt 500g")!!.findViewById<View>(de.mineto.app.discovery.R.id.productTileMinus)!!.performClick()
        idleUntil { amountOn(tile(fragment, "Naturjoghurt 500g")) == "0" }
        assertEquals("0", amountOn(tile(fragment, "Naturjoghurt 500g")))
        // p-6 may be absent or present with quantity 0, but no entry may keep a positive quantity.
        assertTrue(items.none { it["productId"] == "p-6" && (it["quantity"] as Number).toInt() > 0 })
    }
}
