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
import de.mineto.app.discovery.search.view.ShopSearchFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.job
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.rewedigital.katana.c_2
import org.rewedigital.katana.m_2
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import profile.UserProfileStore
import java.time.Duration
import de.mineto.app.discovery.R as DiscoveryR

/**
 * The shop's search bar (AppNavigation.Shop.search → SearchNavigator.navigateToSearch) opens the
 * shop search: products by term with their basket amounts, the recent terms, and no result.
 */
@RunWith(RobolectricTestRunner::class)
class ShopSearchFragmentTest {
    private val backend = ShopBackend.start()

    private var screen: ActivityController<MainActivity>? = null

    @After
    fun stopBackend() {
        screen?.pause()?.stop()?.destroy()
        shadowOf(Looper.getMainLooper()).idle()
        backend.stop()
    }

    private fun selectPickupMarket() {
        val shopState = c_2.f(KatanaApplication.component().f(), m_2.b(UserProfileStore::class.java, null)).a() as UserProfileStore
        runBlocking {
            (shopState as CoroutineScope).coroutineContext.job.children.forEach { it.join() }
            shopState.updateAddress(SelectedEComMarketData(DeliveryMode.PICKUP, FulfillmentType.PICKUP, LocationType.UNKNOWN, "50667", "50667", "m-1001", null, null, null, null))
            (c_2.f(KatanaApplication.component().f(), m_2.b(FulfillmentAction::class.java, null)).a() as FulfillmentAction)(FulfillmentType.PICKUP)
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

    /** Opens the shop tab, then its search as the search bar does; returns the search's view. */
    private fun openSearch(): () -> View {
        selectPickupMarket()
        val activity = Robolectric.buildActivity(MainActivity::class.java).also { screen = it }.setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        activity.bottomNavigationView.selectedItemId = R.id.shop
        shadowOf(Looper.getMainLooper()).idle()
        AppNavigator(activity.navController).loginPage.navigateToSearch(false)
        idleUntil { currentFragment(activity) is ShopSearchFragment && currentFragment(activity)?.view != null }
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
}
