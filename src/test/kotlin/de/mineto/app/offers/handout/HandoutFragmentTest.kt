/*
 * Exercises the handout page viewer opened from m-1002's offers tab. It covers paging between the
 * leaflet's pages, the offers listed for each page, the pages overview handing a chosen page back,
 * and tapping an offer to toggle it on the shopping list. openViewer selects the market, builds
 * MainActivity, waits until the leaflet tile is composed and invokes its click. The tests then
 * read the viewer's Toolbar title, ViewPager2 and offers RecyclerView, polling with idleUntil
 * because pages and offers arrive asynchronously. The controller is kept in screen so the teardown
 * can destroy the activity before stopping the backend and settling the looper.
 */
package de.mineto.app.offers.handout

import android.os.Looper
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.offer.list.HandoutOfferAdapter
import app.handout2.HandoutNavigator
import app.market5.GalviRia
import app.res.KatanaApplication
import backend.ShopBackend
import de.mineto.app.LaunchApp
import de.mineto.app.R
import de.mineto.app.app.view.MainActivity
import de.mineto.app.offers.handout.view.HandoutFragment
import de.mineto.app.offers.handout.view.HandoutOverviewFragment
import de.mineto.app.offers.overview.view.BrateDorFragment
import de.mineto.app.settleMainLooper
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.rewedigital.katana.ComponentContext
import org.rewedigital.katana.Key
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/** The handout page viewer: opened from the offers tab's leaflet tile, leafed with each page's offers, and a page chosen in its pages overview. */
@RunWith(RobolectricTestRunner::class)
class HandoutFragmentTest {
    /**
     * One backend per test method, since JUnit creates a new instance for each.
     */
    private val backend = ShopBackend.start()

    /**
     * Set in openViewer for the teardown; if it stays null, the ?. chain skips the lifecycle
     * calls.
     */
    private var screen: ActivityController<MainActivity>? = null

    @After
    fun stopBackend() {
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1))
        // Compose's main dispatcher is a static: destroying the screen and settling the looper run the work it still has posted.
        screen?.pause()?.stop()?.destroy()
        backend.stop()
        settleMainLooper()
    }

    /**
     * Checks done() before each round and stops once it holds or after 60 s, without failing; the
     * assertion that follows each call reports a timeout.
     */
    private fun idleUntil(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 60_000
        while (!done() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50))
            Thread.sleep(10)
        }
    }

    /**
     * The nav host's last child fragment is the screen currently shown.
     */
    private fun shown(activity: MainActivity): Fragment =
        (activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment).childFragmentManager.fragments.last()

    private fun clickables(node: SemanticsNode): List<SemanticsNode> =
        listOfNotNull(node.takeIf { it.config.getOrNull(SemanticsActions.OnClick) != null }) + node.children.flatMap { clickables(it) }

    private fun texts(node: SemanticsNode): List<String> =
        (node.config.getOrNull(SemanticsProperties.Text)?.map { it.text } ?: emptyList()) + node.children.flatMap { texts(it) }

    /**
     * Reads titles from the adapter's submitted list, not from the bound rows, so it reflects the
     * data even before layout; the cast fails if the list uses another adapter.
     */
    private fun offers(fragment: Fragment): List<String> {
        // This R is the offers module's resource class, distinct from de.mineto.app.R used for the
        // navigation ids.
        val list = fragment.requireView().requireViewById<RecyclerView>(de.mineto.app.offers.R.id.handoutOffersList)
        return (list.adapter as HandoutOfferAdapter).currentList.map { it.offer.title }
    }

    /**
     * Null when the toolbar has no title set yet, which keeps the polling conditions false until
     * one is.
     */
    private fun title(fragment: Fragment) = fragment.requireView().requireViewById<Toolbar>(de.mineto.app.offers.R.id.toolbar).title?.toString()

    /** m-1002's offers tab, its leaflet tile tapped. */
    private fun openViewer(): MainActivity {
        runBlocking { (ComponentContext.resolve(KatanaApplication.component().context(), Key.of(GalviRia::class.java, null)).value as GalviRia).selectMarket("m-1002") }
        val activity = Robolectric.buildActivity(MainActivity::class.java).also { screen = it }.setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        activity.bottomNavigationView.selectedItemId = R.id.offers
        // No scrolling is needed here because the leaflet tile is the first item of the overview.
        idleUntil { "This week's leaflet" in LaunchApp.composeTexts(activity.window.decorView) }
        val overview = (shown(activity) as BrateDorFragment).view as ComposeView
        val root = (overview.getChildAt(0) as RootForTest).semanticsOwner.unmergedRootSemanticsNode
        // Invokes the outermost clickable holding the tile's text; action!! throws if its OnClick
        // has no lambda.
        clickables(root).first { "This week's leaflet" in texts(it) }.config[SemanticsActions.OnClick].action!!.invoke()
        shadowOf(Looper.getMainLooper()).idle()
        return activity
    }

    @Test
    fun theLeafletTileOpensThePagesToLeafAndTheOverviewHandsAPageBack() {
        val activity = openViewer()

        // The viewer: the market's two pages (the seed's offers reach leaflet page 2), the first one shown.
        assertEquals(HandoutNavigator.listDestinationId, activity.navController.currentDestination?.id)
        val viewer = shown(activity) as HandoutFragment
        val pager = viewer.requireView().requireViewById<ViewPager2>(de.mineto.app.offers.R.id.handoutPager)
        // Both the title and the adapter's item count are awaited, since the title alone does not
        // show that the pager has its pages.
        idleUntil { title(viewer) == "1 / 2" && pager.adapter?.itemCount == 2 }
        assertEquals("1 / 2", title(viewer))
        // The offers on the page (the seed's flyerPage).
        idleUntil { offers(viewer) == listOf("Bananen 1kg") }
        assertEquals(listOf("Bananen 1kg"), offers(viewer))

        // currentItem is zero-based, so 1 selects the second page and the title becomes "2 / 2".
        pager.currentItem = 1
        idleUntil { title(viewer) == "2 / 2" && offers(viewer) == listOf("Frische Vollmilch 3,5% 1l") }
        assertEquals("2 / 2", title(viewer))
        assertEquals(listOf("Frische Vollmilch 3,5% 1l"), offers(viewer))

        // The pages overview; its first page leads back to the viewer on that page.
        viewer.requireView().requireViewById<Toolbar>(de.mineto.app.offers.R.id.toolbar).menu.performIdentifierAction(de.mineto.app.offers.R.id.handoutOverviewItem, 0)
        shadowOf(Looper.getMainLooper()).idle()
        // detailDestinationId is the destination of the pages overview.
        assertEquals(HandoutNavigator.detailDestinationId, activity.navController.currentDestination?.id)
        val pages = (shown(activity) as HandoutOverviewFragment).requireView().requireViewById<RecyclerView>(de.mineto.app.offers.R.id.handoutOverviewListView)
        // Waits until both page rows are laid out, so getChildAt(0) below returns a row.
        idleUntil { pages.childCount == 2 }
        // The page's click runs a moment later (debounced).
        pages.getChildAt(0).performClick()
        // Polling is needed because the debounced click navigates only after the looper has
        // advanced.
        idleUntil { activity.navController.currentDestination?.id == HandoutNavigator.listDestinationId }

        assertEquals(HandoutNavigator.listDestinationId, activity.navController.currentDestination?.id)
        // Looked up again after the navigation instead of reusing viewer.
        val back = shown(activity) as HandoutFragment
        idleUntil { title(back) == "1 / 2" }
        assertEquals("1 / 2", title(back))
        // Item 0 is the first page, matching the "1 / 2" title.
        assertEquals(0, back.requireView().requireViewById<ViewPager2>(de.mineto.app.offers.R.id.handoutPager).currentItem)
    }

    /** A tap on a page's offer puts it on the shopping list; another takes it off. */
    @Test
    fun aTapOnAnOfferTogglesItOnTheShoppingList() {
        val viewer = shown(openViewer())
        val list = viewer.requireView().requireViewById<RecyclerView>(de.mineto.app.offers.R.id.handoutOffersList)
        val adapter = list.adapter as HandoutOfferAdapter
        // Waits until the single row is bound as well as submitted, so the click below reaches a
        // real view.
        idleUntil { list.childCount == 1 && adapter.currentList.map { it.offer.title } == listOf("Bananen 1kg") }
        // A lambda, so each click looks up the view on the row present at that moment, after the
        // list has been updated.
        val tile = { list.getChildAt(0).requireViewById<View>(app.offer.R.id.handoutOfferRippleView) }

        tile().performClick()
        // single() throws if the list holds anything but exactly one offer.
        idleUntil { adapter.currentList.single().isOnShoppingList }
        assertEquals(true, adapter.currentList.single().isOnShoppingList)
        // The ?. chain keeps the condition false, instead of throwing, while the list has no row
        // during a rebind.
        idleUntil { list.getChildAt(0)?.requireViewById<View>(app.offer.R.id.handoutOfferInShoppingList)?.visibility == View.VISIBLE }
        assertEquals(View.VISIBLE, list.getChildAt(0).requireViewById<View>(app.offer.R.id.handoutOfferInShoppingList).visibility)

        // The second click on the same offer takes it off the list.
        tile().performClick()
        idleUntil { !adapter.currentList.single().isOnShoppingList }
        assertEquals(false, adapter.currentList.single().isOnShoppingList)
    }
}
