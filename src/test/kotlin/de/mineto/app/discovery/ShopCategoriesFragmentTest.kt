/*
 * Drives MainActivity's shop tab under Robolectric against a ShopBackend, and also checks
 * CategoryLookup on its own. The UI test first sets a pickup market in the injected
 * UserProfileStore and runs the pickup FulfillmentAction. It then builds the activity, switches to
 * the shop tab, finds the category tile in the Compose semantics tree, clicks its clickable
 * ancestor and waits for the category destination. idleUntil alternates advancing the main looper
 * with real sleeps, because backend replies arrive on other threads. Teardown must destroy the
 * screen before stopping the backend and settling the looper.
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
import app.discovery.categories2.CategoryLookup
import app.dispatchers.TransferResult
import app.fulfillment.FulfillmentAction
import app.market.DeliveryMode
import app.market.FulfillmentType
import app.market.LocationType
import app.res.KatanaApplication
import app.selectedmarket.SelectedEComMarketData
import app.shop.model.Category
import app.shop.search2.CategorySearchResult
import backend.ShopBackend
import de.mineto.app.R
import de.mineto.app.app.view.MainActivity
import de.mineto.app.discovery.categories.view.ShopCategoriesFragment
import de.mineto.app.settleMainLooper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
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

/** The shop tab: a category tile opens the category's screen (ShopCategoriesFragment) with its sub-categories. */
@RunWith(RobolectricTestRunner::class)
class ShopCategoriesFragmentTest {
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
        // Looks the store up in the application's Katana component with no qualifier, so the
        // change lands on the instance the app itself resolves.
        val shopState = ComponentContext.resolve(KatanaApplication.component().context(), Key.of(UserProfileStore::class.java, null)).value as UserProfileStore
        // Blocks the test thread and first waits for every child job already running in the
        // store's own scope, so that work finishes before the address is set.
        runBlocking {
            (shopState as CoroutineScope).coroutineContext.job.children.forEach { it.join() }
            shopState.updateAddress(SelectedEComMarketData(DeliveryMode.PICKUP, FulfillmentType.PICKUP, LocationType.UNKNOWN, "50667", "50667", "m-1001", null, null, null, null))
            (ComponentContext.resolve(KatanaApplication.component().context(), Key.of(FulfillmentAction::class.java, null)).value as FulfillmentAction)(FulfillmentType.PICKUP)
        }
    }

    /**
     * Gathers every node of every Compose root in the view tree, depth first, from the unmerged
     * tree, so a text node and its clickable parent appear as separate nodes.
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
     * Collects the text of every TextView leaf in child order, hidden ones included; any other
     * leaf yields nothing.
     */
    private fun textViews(view: View): List<String> =
        if (view is ViewGroup) (0 until view.childCount).flatMap { textViews(view.getChildAt(it)) }
        else listOfNotNull((view as? TextView)?.text?.toString())

    /** Idles the main looper until [done] holds (the backend answers on other threads). */
    private fun idleUntil(done: () -> Boolean) {
        // Polls for at most 60 s of wall time, then returns without failing and leaves it to the
        // next assertion to report.
        val deadline = System.currentTimeMillis() + 60_000
        while (System.currentTimeMillis() < deadline) {
            // Runs the main-looper tasks due within the next 50 ms of looper time; the real sleep
            // below gives the backend's threads time to answer.
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50))
            if (done()) return
            Thread.sleep(50)
        }
    }

    @Test
    fun aCategoryTileOpensItsSubCategories() {
        // Done before the activity is built, so the shop tab loads with the pickup market already
        // set.
        selectPickupMarket()
        val activity = Robolectric.buildActivity(MainActivity::class.java).also { screen = it }.setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        activity.bottomNavigationView.selectedItemId = R.id.shop
        // Re-run on each poll because Compose rebuilds the semantics tree; it yields the first
        // node whose text list has an entry exactly equal to the name.
        val tile = { semantics(activity.window.decorView).firstOrNull { node -> node.config.getOrNull(SemanticsProperties.Text)?.any { it.text == "Milchprodukte" } == true } }
        idleUntil { tile() != null }

        // The tile's clickable node is the text's nearest ancestor with a click action.
        var node = tile()
        while (node != null && node.config.getOrNull(SemanticsActions.OnClick) == null) node = node.parent
        // Invokes the click action directly; the !! fail fast if no ancestor up to the root has
        // one.
        node!!.config[SemanticsActions.OnClick].action!!.invoke()
        idleUntil { activity.navController.currentDestination?.id == R.id.category_destination }
        assertEquals(R.id.category_destination, activity.navController.currentDestination?.id)

        // The current screen is the last child fragment of the only NavHostFragment; single()
        // fails if there is not exactly one host.
        val fragment = activity.supportFragmentManager.fragments.filterIsInstance<NavHostFragment>().single().childFragmentManager.fragments.lastOrNull()
        assertTrue(fragment.toString(), fragment is ShopCategoriesFragment)
        // The rows arrive after navigation, so the test waits for the sub-category's text before
        // reading.
        idleUntil { "Milch" in textViews(fragment!!.requireView()) }
        val texts = textViews(fragment!!.requireView())
        // The toolbar's title is the category, its one child a row; the header row leads to all its products.
        assertTrue(texts.toString(), texts.containsAll(listOf("Milchprodukte", "Milch")))
        assertTrue(texts.toString(), texts.any { it.startsWith("Alle Produkte anzeigen") })
    }

    @Test
    fun aCategoryIsFoundAtItsLevelAndAnUnknownIdFails() = runBlocking {
        val milk = Category("c-21", "Milch", "milch", 3, "", emptyList())
        val tree = listOf(Category("c-20", "Milchprodukte", "milchprodukte", 4, "", listOf(milk)))
        val lookup = CategoryLookup(Dispatchers.Unconfined)

        // The cast fails the test if the nested id is not found; the expected result pairs level 1
        // with the child, which sits one below the single root.
        val found = lookup.findCategory("c-21", tree) as TransferResult.Success
        assertEquals(CategorySearchResult(1, milk), found.data)
        assertTrue(lookup.findCategory("c-99", tree) is TransferResult.Failure)
    }
}
