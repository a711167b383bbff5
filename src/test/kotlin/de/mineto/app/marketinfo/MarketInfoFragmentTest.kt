package de.mineto.app.marketinfo

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import app.market5.GalviRia
import app.res.KatanaApplication
import backend.ShopBackend
import binding.MarketScreenBinding
import de.mineto.app.R
import de.mineto.app.app.view.MainActivity
import de.mineto.app.dock.widgets.market.view.VelnoTorView
import de.mineto.app.marketinfo.view.MarketInfoFragment
import de.mineto.app.settleMainLooper
import java.time.Duration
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

/** The market info: the start tab's market row opens the selected market's details (the stationary graph's primary page). */
@RunWith(RobolectricTestRunner::class)
class MarketInfoFragmentTest {
    private val seed = ShopBackend.loadSeed()
    private val backend = ShopBackend.start(seed)

    private var screen: ActivityController<MainActivity>? = null

    @After
    fun stopBackend() {
        screen?.pause()?.stop()?.destroy()
        backend.stop()
        settleMainLooper()
    }

    private fun views(view: View): List<View> =
        listOf(view) + if (view is ViewGroup) (0 until view.childCount).flatMap { views(view.getChildAt(it)) } else emptyList()

    private fun idleUntil(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 60_000
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            if (done()) return
            Thread.sleep(20)
        }
    }

    private fun shown(activity: MainActivity) =
        activity.supportFragmentManager.fragments.filterIsInstance<NavHostFragment>().single().childFragmentManager.fragments.lastOrNull()

    /** Starts the app with the market m-1001 selected and taps the start tab's market row ([beforeTap] runs once the row shows). */
    private fun openMarketInfo(beforeTap: () -> Unit = {}): MarketScreenBinding {
        runBlocking { KatanaApplication.component().let { ComponentContext.resolve(it.context(), Key.of(GalviRia::class.java, null)).value as GalviRia }.selectMarket("m-1001") }
        val activity = Robolectric.buildActivity(MainActivity::class.java).also { screen = it }.setup().get()
        var tile: VelnoTorView? = null
        idleUntil {
            tile = views(activity.window.decorView).filterIsInstance<VelnoTorView>().firstOrNull()
            tile?.selectedMarketItem?.visibility == View.VISIBLE
        }
        beforeTap()
        // The app's clicks share one throttle gate timed by the clock, which Robolectric sets back for each
        // test: an earlier test's tap can hold it shut for a while, so tap until one gets through.
        idleUntil {
            if (activity.navController.currentDestination?.id != R.id.e1) tile!!.selectedMarketItem.performClick()
            (shown(activity) as? MarketInfoFragment)?.view != null
        }
        assertEquals(activity.navController.currentDestination.toString(), R.id.e1, activity.navController.currentDestination?.id)
        return MarketScreenBinding.bind(shown(activity)!!.requireView())
    }

    @Test
    fun theMarketRowShowsTheSelectedMarketsNameAndOpeningTimes() {
        val info = openMarketInfo()
        idleUntil { info.container.visibility == View.VISIBLE && info.list.childCount == 1 }
        assertEquals("Markt Am Hafen", info.infoText.text.toString())
        assertEquals("Hafenstraße 12", info.titleText.text.toString())
        val times = views(info.list).filterIsInstance<TextView>().map { it.text.toString() }
        assertTrue(times.toString(), times.containsAll(listOf("Mo–Sa", "07:00–22:00")))
    }

    @Test
    fun aMarketTheShopNoLongerKnowsShowsMarketNotFound() {
        // The market closes after it was chosen: the shop no longer finds its details.
        val info = openMarketInfo {
            @Suppress("UNCHECKED_CAST")
            (seed["markets"] as MutableList<Map<String, Any?>>).removeAll { it["id"] == "m-1001" }
        }
        idleUntil { info.emptyView.visibility == View.VISIBLE }
        assertEquals(View.VISIBLE, info.emptyView.visibility)
        assertEquals(View.GONE, info.container.visibility)
    }
}
