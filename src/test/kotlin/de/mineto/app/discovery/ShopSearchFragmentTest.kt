package de.mineto.app.discovery

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import app.fulfillment.FulfillmentAction
import app.market.DeliveryMode
import app.market.FulfillmentType
import app.market.LocationType
import app.navigation3.AppNavigator
import app.res.KatanaApplication
import app.selectedmarket.SelectedEComMarketData
import backend.ShopBackend
import de.mineto.app.R
import de.mineto.app.app.view.MainActivity
import de.mineto.app.discovery.filter.view.ShopFacetConstraintsFragment
import de.mineto.app.discovery.filter.view.ShopFacetsFragment
import de.mineto.app.discovery.search.view.ShopSearchFragment
import de.mineto.app.discovery.sorting.ShopSearchSortingFragment
import de.mineto.app.settleMainLooper
import de.mineto.app.style.view.SortOptionView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.job
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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
import de.mineto.app.discovery.R as DiscoveryR

/**
 * The shop's search bar (AppNavigation.Shop.search → SearchNavigator.navigateToSearch) opens the
 * shop search: products by term with their basket amounts, the recent terms, and no result; the
 * results' sort and filter buttons sort them and filter them by a facet's constraint.
 */
@RunWith(RobolectricTestRunner::class)
class ShopSearchFragmentTest {
    private val backend = ShopBackend.start()

    private var screen: ActivityController<MainActivity>? = null

    @After
    fun stopBackend() {
        screen?.pause()?.stop()?.destroy()
        backend.stop()
        settleMainLooper()
    }

    private fun selectPickupMarket() {
        val shopState = ComponentContext.resolve(KatanaApplication.component().context(), Key.of(UserProfileStore::class.java, null)).value as UserProfileStore
        runBlocking {
            (shopState as CoroutineScope).coroutineContext.job.children.forEach { it.join() }
            shopState.updateAddress(SelectedEComMarketData(DeliveryMode.PICKUP, FulfillmentType.PICKUP, LocationType.UNKNOWN, "50667", "50667", "m-1001", null, null, null, null))
            (ComponentContext.resolve(KatanaApplication.component().context(), Key.of(FulfillmentAction::class.java, null)).value as FulfillmentAction)(FulfillmentType.PICKUP)
        }
    }

    private fun views(view: View): List<View> =
        listOf(view) + if (view is ViewGroup) (0 until view.childCount).flatMap { views(view.getChildAt(it)) } else emptyList()

    private fun texts(view: View) = views(view).filter { it.isShown }.mapNotNull { (it as? TextView)?.text?.toString() }

    /** Idles the main looper until [done] holds (the backend answers on other threads), at most 60 s. */
    private fun idleUntil(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 60_000
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            if (done()) return
            Thread.sleep(20)
        }
    }

    private fun currentFragment(activity: MainActivity) =
        activity.supportFragmentManager.fragments.filterIsInstance<NavHostFragment>().single().childFragmentManager.fragments.lastOrNull()

    private lateinit var activity: MainActivity

    /** The results' product ids, in the order shown. */
    private fun resultIds(view: View) = views(view.findViewById(DiscoveryR.id.shopSearchList)!!).mapNotNull { it.tag as? String }

    /** Opens the shop tab, then its search as the search bar does; returns the search's view. */
    private fun openSearch(): () -> View {
        selectPickupMarket()
        activity = Robolectric.buildActivity(MainActivity::class.java).also { screen = it }.setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        activity.bottomNavigationView.selectedItemId = R.id.shop
        shadowOf(Looper.getMainLooper()).idle()
        AppNavigator(activity.navController).loginPage.navigateToSearch(false)
        // The empty search (recent terms) loads first; a term typed before it shows would be replaced by it.
        idleUntil { currentFragment(activity)?.view?.findViewById<View>(DiscoveryR.id.shopSearchProgress)?.visibility == View.GONE }
        assertEquals(R.id.searchResultsFragment, activity.navController.currentDestination?.id)
        return { currentFragment(activity)!!.requireView() }
    }

    private fun search(view: View, term: String) {
        val input = view.findViewById<EditText>(DiscoveryR.id.shopSearchInput)!!
        input.setText(term)
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
    }

    @Test
    fun aSearchByTermShowsTheProductsAndKeepsTheTermAmongTheRecentOnes() {
        val view = openSearch()
        search(view(), "milch")
        idleUntil { texts(view()).any { it.startsWith("Frische Vollmilch 3,5% 1l") } }

        val results = texts(view())
        // The seeded basket holds one Vollmilch.
        assertTrue(results.toString(), results.any { it.startsWith("Frische Vollmilch 3,5% 1l") && it.endsWith("(1)") })
        assertTrue(results.toString(), results.any { it.startsWith("Fettarme Milch 1,5% 1l") })
        assertFalse(results.toString(), results.any { it.startsWith("Bananen") })

        // An empty term goes back to the empty search, which lists the term among the recent ones.
        search(view(), "")
        idleUntil { texts(view()).contains("Zuletzt gesucht") }
        assertTrue(texts(view()).contains("milch"))

        // A recent term can be removed.
        views(view()).filterIsInstance<Button>().single { it.text == "Entfernen" }.performClick()
        idleUntil { !texts(view()).contains("milch") }
        assertFalse(texts(view()).contains("milch"))
    }

    @Test
    fun aTermWithoutProductsShowsNoResult() {
        val view = openSearch()
        search(view(), "Schokolade")
        idleUntil { texts(view()).contains("Keine Ergebnisse für „Schokolade“") }

        assertTrue(texts(view()).toString(), texts(view()).contains("Keine Ergebnisse für „Schokolade“"))
    }

    @Test
    fun theSortButtonSortsTheResultsByTheChosenOrder() {
        val view = openSearch()
        search(view(), "mil")
        idleUntil { resultIds(view()).size == 4 }
        assertEquals(listOf("p-3", "p-4", "p-5", "p-8"), resultIds(view()))

        view().findViewById<View>(DiscoveryR.id.shopSearchFilterBar)!!.findViewById<View>(R.id.secondaryActionButton)!!.performClick()
        idleUntil { currentFragment(activity) is ShopSearchSortingFragment && currentFragment(activity)?.view != null }
        assertEquals(R.id.searchSortingFragment, activity.navController.currentDestination?.id)
        views(currentFragment(activity)!!.requireView()).filterIsInstance<SortOptionView>().single { it.optionValue == "PRICE_DESC" }.performClick()

        // The order applies once no further click follows (300 ms), then the search shows again, sorted.
        idleUntil { currentFragment(activity) is ShopSearchFragment && resultIds(view()).firstOrNull() == "p-5" }
        assertEquals(listOf("p-5", "p-8", "p-3", "p-4"), resultIds(view()))
    }

    @Test
    fun theFilterButtonFiltersTheResultsByAFacetsConstraint() {
        val view = openSearch()
        search(view(), "mil")
        idleUntil { resultIds(view()).size == 4 }

        // The filter button opens the facets of the term's products.
        view().findViewById<View>(DiscoveryR.id.shopSearchFilterBar)!!.findViewById<View>(R.id.primaryButton)!!.performClick()
        idleUntil { currentFragment(activity) is ShopFacetsFragment && texts(currentFragment(activity)!!.requireView()).contains("Kategorie") }
        assertEquals(R.id.search_destination, activity.navController.currentDestination?.id)
        assertTrue(texts(currentFragment(activity)!!.requireView()).toString(), texts(currentFragment(activity)!!.requireView()).contains("4 Produkte gefunden"))

        // A facet opens its constraints; picking one filters by it.
        views(currentFragment(activity)!!.requireView()).filterIsInstance<TextView>().single { it.text == "Kategorie" }.let { it.parent as View }.performClick()
        idleUntil { currentFragment(activity) is ShopFacetConstraintsFragment && texts(currentFragment(activity)!!.requireView()).contains("Brot & Backwaren (1)") }
        assertEquals(R.id.facet_destination, activity.navController.currentDestination?.id)
        assertTrue(texts(currentFragment(activity)!!.requireView()).contains("Milch (3)"))
        views(currentFragment(activity)!!.requireView()).filterIsInstance<TextView>().single { it.text.toString() == "Brot & Backwaren (1)" }.let { it.parent as View }.performClick()
        val showResults = { currentFragment(activity)!!.requireView().findViewById<View>(R.id.facetsButton)!! }
        idleUntil { showResults().isShown }
        assertTrue(showResults().isShown)

        // Its results button goes back to the search, which shows the term's products in that category.
        showResults().performClick()
        idleUntil { currentFragment(activity) is ShopSearchFragment && resultIds(view()) == listOf("p-8") }
        assertEquals(listOf("p-8"), resultIds(view()))
        // The filter button counts the applied filter.
        assertEquals("Filter (1)", view().findViewById<View>(DiscoveryR.id.shopSearchFilterBar)!!.findViewById<TextView>(R.id.primaryButton)!!.text.toString())
    }
}
