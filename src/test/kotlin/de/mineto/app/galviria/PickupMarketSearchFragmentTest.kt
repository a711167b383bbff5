/*
 * Drives the app under Robolectric against a local ShopBackend to check the pickup market search
 * from start to finish. One test enters a zip code on the zip code screen, opens pickup from the
 * selection screen, filters the market list and chooses a market. The other opens the search on a
 * refused zip code and retries. Each step polls the main looper with idleUntil until the view or
 * state that the next step needs is there. shown finds the fragment on top of the single
 * NavHostFragment, and clickText reaches Compose content inside the View tree through its
 * semantics.
 */
package de.mineto.app.galviria

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import app.market.DeliveryMode
import app.navigation3.AppNavigator
import app.placeholder.ServiceSelectionNavigation.ServiceSelectionOrigin
import app.res.KatanaApplication
import app.ui.binding3.ContainerBinding
import app.ui.binding3.ZipCodeScreenBinding
import backend.ShopBackend
import de.mineto.app.R
import de.mineto.app.app.view.MainActivity
import de.mineto.app.galviria.databinding.FragmentServiceSelectionBinding
import de.mineto.app.galviria.overview.view.ServiceSelectionFragment
import de.mineto.app.galviria.pickup.view.PickupMarketSearchFragment
import de.mineto.app.galviria.zipcode.view.ZipCodeSelectionFragment
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import pickup.market.search.PickupMarketSearchState
import pickup.market.search.PickupMarketSearchViewModel
import profile.UserProfileStore

/**
 * The pickup market search, reached the way the code reaches it: a zip code with pickup markets
 * but no delivery, then pickup on the selection screen.
 */
@RunWith(RobolectricTestRunner::class)
class PickupMarketSearchFragmentTest {
    /**
     * JUnit creates one instance of the class for each test method, so each test starts its own
     * backend, and stopBackend stops it afterwards.
     */
    private val backend = ShopBackend.start()

    @After
    fun stopBackend() = backend.stop()

    /**
     * Advances the main looper in 50 ms steps and sleeps 10 ms of real time between steps so
     * background work can post back. It stops once done holds or 60 s of wall time have passed. On
     * timeout it returns without failing, so the assertion after the wait is what reports the
     * failure.
     */
    private fun idleUntil(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 60_000
        while (!done() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(10)
        }
    }

    /**
     * Returns the fragment last added to the nav host's child fragment manager, or null while
     * there is none. single() throws if the activity holds no NavHostFragment or holds more than
     * one.
     */
    private fun shown(activity: MainActivity) =
        activity.supportFragmentManager.fragments.filterIsInstance<NavHostFragment>().single().childFragmentManager.fragments.lastOrNull()

    /**
     * Clicks the Compose node whose text equals text exactly. It collects the unmerged semantics
     * nodes of every Compose root below root and takes the first one with that text. It then
     * climbs to the nearest ancestor that has an OnClick action. It throws if no node matches or
     * if no ancestor is clickable.
     */
    private fun clickText(root: View, text: String) {
        val nodes = mutableListOf<SemanticsNode>()
        fun walk(node: SemanticsNode) { nodes += node; node.children.forEach(::walk) }
        fun walkViews(v: View) {
            if (v is ViewRootForTest) walk(v.semanticsOwner.unmergedRootSemanticsNode)
            if (v is ViewGroup) for (i in 0 until v.childCount) walkViews(v.getChildAt(i))
        }
        walkViews(root)
        var node = nodes.firstOrNull { n -> n.config.getOrNull(SemanticsProperties.Text)?.any { it.text == text } == true }
        while (node != null && node.config.getOrNull(SemanticsActions.OnClick) == null) node = node.parent
        node!!.config[SemanticsActions.OnClick].action!!.invoke()
    }

    @Test
    fun searchingAndChoosingAPickupMarketSelectsIt() {
        // setup() takes the activity through create, start and resume. The idle then runs whatever
        // those steps posted to the main looper, before any navigation starts.
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val navigator = AppNavigator(activity.navController)
        navigator.startPage.navigateDefault()
        idleUntil { shown(activity) is ServiceSelectionFragment }
        // The selection fragment is kept because it stays in the back stack under the zip code
        // screen, and it is later compared by identity.
        val selection = shown(activity) as ServiceSelectionFragment

        // Frankfurt's zip code: no delivery there, one pickup market.
        navigator.startPage.openService(DeliveryMode.DELIVERY, ServiceSelectionOrigin.DEFAULT)
        idleUntil { (shown(activity) as? ZipCodeSelectionFragment)?.view != null }
        // Only the text is set and nothing is submitted, so the zip code screen must react to the
        // entered text alone before the selection shows again.
        ZipCodeScreenBinding.bind(shown(activity)!!.requireView()).zipCodeInput.zipCodeEditTextView.setText("60594")
        val overview = FragmentServiceSelectionBinding.bind(selection.requireView())
        // Waits until the very same fragment instance is back on top and its footer, which names
        // the entered zip code, is visible.
        idleUntil { shown(activity) === selection && overview.footerText.visibility == View.VISIBLE }
        assertTrue(overview.footerText.text.toString(), overview.footerText.text.contains("60594"))

        // Pickup now opens the market search on the zip code's markets.
        clickText(selection.requireView(), "Pickup title")
        idleUntil { (shown(activity) as? PickupMarketSearchFragment)?.view != null }
        val search = ContainerBinding.bind(shown(activity)!!.requireView()).content
        // Waits until two rows are laid out as children, not only counted by the adapter, so that
        // getChildAt can reach them later.
        idleUntil { search.resultList.visibility == View.VISIBLE && search.resultList.childCount == 2 }
        assertEquals(2, search.resultList.adapter!!.itemCount)

        // A term no market matches, then one that matches.
        search.searchView.editText.setText("Hafen")
        // A term that matches no market replaces the list with the empty state, and the empty
        // state's subtitle repeats the term.
        idleUntil { search.emptyState.root.visibility == View.VISIBLE }
        assertTrue(search.emptyState.subtitleText.text.toString(), search.emptyState.subtitleText.text.contains("Hafen"))
        search.searchView.editText.setText("Süd")
        // The matching term brings the two rows back. The choose button is then looked up in the
        // child at index 1.
        idleUntil { search.resultList.visibility == View.VISIBLE && search.resultList.childCount == 2 }

        // Choosing the market makes it the selected pickup market.
        search.resultList.getChildAt(1).findViewById<TextView>(R.id.pickupMarketChoose)!!.performClick()
        // Gets the user profile store from the app's dependency component. The chosen market
        // appears there as the current address.
        val shopState = KatanaApplication.component().injectNow<UserProfileStore>()
        // (The page it then opens, the shop's overview, is not in the shop tab's graph yet, so the test stops here.)
        idleUntil { shopState.getCurrentAddress()?.wwIdent == "m-3001" }
        // Compares ident and service type as one pair, so a failure shows both values. The market
        // must be stored for PICKUP, not only under its ident.
        val selected = shopState.getCurrentAddress()!!
        assertEquals("m-3001" to DeliveryMode.PICKUP, selected.wwIdent to selected.serviceType)
    }

    @Test
    fun retryOnTheLoadingErrorLoadsTheZipCodeAgain() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        AppNavigator(activity.navController).startPage.navigateDefault()
        idleUntil { shown(activity) is ServiceSelectionFragment }

        // The search opened on a zip code the backend refuses (four digits): the loading error shows.
        activity.navController.navigate(R.id.service_selection_pickup_destination, bundleOf("KEY_SERVICE_SELECTION_INITIAL_QUERY" to "6059"))
        // Navigating by destination id with the initial query argument skips the zip code screen
        // and opens the search directly on 6059.
        idleUntil { (shown(activity) as? PickupMarketSearchFragment)?.view != null }
        val search = ContainerBinding.bind(shown(activity)!!.requireView()).content
        idleUntil { search.loadingError.visibility == View.VISIBLE }
        val states = mutableListOf<PickupMarketSearchState>()
        // The activity-scoped view model is observed only after the error shows. LiveData replays
        // its current value to a new observer, so the first state recorded is that Error.
        ViewModelProvider(activity)[PickupMarketSearchViewModel::class.java].state.observeForever { states += it }

        // Retry loads the zip code again: loading, then (still refused) the error.
        search.loadingError.requireViewById<View>(R.id.errorRetryButton).performClick()
        // Three states are expected: the replayed Error, then Loading and Error caused by the
        // retry.
        idleUntil { states.size == 3 }
        assertEquals(listOf(PickupMarketSearchState.Error, PickupMarketSearchState.Loading, PickupMarketSearchState.Error), states)
    }
}
