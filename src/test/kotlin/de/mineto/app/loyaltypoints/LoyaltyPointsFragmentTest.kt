package de.mineto.app.loyaltypoints

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.dispatchers.TransferResult
import app.res.KatanaApplication
import backend.ShopBackend
import de.mineto.app.LaunchApp
import de.mineto.app.R
import de.mineto.app.app.view.MainActivity
import de.mineto.app.authentication.idleUntil
import de.mineto.app.authentication.signInFromTheDrawer
import de.mineto.app.bonus.withMember
import de.mineto.app.settleMainLooper
import kotlinx.coroutines.runBlocking
import loyalty.LoyaltyPointsDataRepository
import org.junit.After
import org.junit.Before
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
import org.robolectric.shadows.ShadowChoreographer

/** The perks tab (LoyaltyPointsFragment) and the start tab's points tile, for a customer signed in from the drawer. */
@RunWith(RobolectricTestRunner::class)
class LoyaltyPointsFragmentTest {
    /** Kim (kim@example.org) at the sign-on provider, a bonus member. */
    private val backend = ShopBackend.start().withMember()
    private var screen: ActivityController<MainActivity>? = null

    /** The login page's and the tiles' loading animations run for ever: frames one vsync apart let the looper idle. */
    @Before
    fun frames() = ShadowChoreographer.setPostFrameCallbackDelay(16)

    @After
    fun stop() {
        screen?.pause()?.stop()?.destroy()
        backend.stop()
        settleMainLooper()
    }

    private fun start() = Robolectric.buildActivity(MainActivity::class.java).also { screen = it }.setup().get()
        .also { shadowOf(Looper.getMainLooper()).idle() }

    private fun views(view: View): List<View> = listOf(view) + ((view as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())

    /** The start tab's points tile (the dock's last widget), scrolled to: its texts. */
    private fun tile(activity: MainActivity): List<String> {
        val dock = activity.findViewById<RecyclerView>(de.mineto.app.dock.R.id.dockWidgetsView) ?: return emptyList()
        dock.scrollToPosition((dock.adapter?.itemCount ?: 1) - 1)
        return views(dock).filter { it.javaClass.simpleName == "LoyaltyAndTalvoRixWidgetView" }.flatMap(LaunchApp::composeTexts)
    }

    @Test
    fun selectingTheLoyaltyTabWithNobodySignedInOpensTheLoginPage() {
        val activity = start()
        activity.bottomNavigationView.selectedItemId = R.id.nav_graph_loyalty_points
        idleUntil { activity.navController.currentDestination?.id == R.id.destination }
        // The tab's screen asked for the login, to come back to the loyalty points overview.
        assertEquals(R.id.loyaltyPointsOverview, activity.navController.currentBackStackEntry!!.arguments?.getInt("navDestination"))
        assertEquals(R.id.loyaltyPointsOverview, activity.navController.previousBackStackEntry?.destination?.id)
    }

    /** Signs in from the drawer and waits until the sign-in's load has brought the points in (the perks tab refreshes only points it holds). */
    private fun MainActivity.signIn(form: Map<String, String>) {
        signInFromTheDrawer(backend, form)
        val points = ComponentContext.resolve(KatanaApplication.component().context(), Key.of(LoyaltyPointsDataRepository::class.java, null)).value as LoyaltyPointsDataRepository
        idleUntil { runBlocking { points.getLoyaltyPointsData() } is TransferResult.Success }
    }

    /** 13 points at the backend (10 a booklet, 2 of them from opt-in offers): the start tab's tile, then the perks tab's booklets. */
    @Test
    fun aCustomerSignedInFromTheDrawerSeesTheirPointsOnTheTileAndThePerksTab() {
        backend.state.table("loyaltyPoints") += mutableMapOf<String, Any?>(
            "token" to "t-kim", "loyaltyPointsId" to "lp-1", "points" to 13, "pointsPerBooklet" to 10, "campaignActive" to true, "optInPoints" to 2,
        )
        val activity = start()
        activity.signIn(mapOf("username" to "kim@example.org", "password" to "secret"))
        idleUntil { "13/10" in tile(activity) }
        assertTrue(tile(activity).toString(), "13/10" in tile(activity) && "Your points could not be loaded." !in tile(activity))

        activity.bottomNavigationView.selectedItemId = R.id.nav_graph_loyalty_points
        val shown = { views(activity.window.decorView).filter { it is TextView && it.isShown }.map { (it as TextView).text.toString() } }
        idleUntil { "3 / 10" in shown() }
        assertTrue(shown().toString(), shown().containsAll(listOf("Sammelheft 1", "10 / 10", "Sammelheft 2", "3 / 10")) && "Something went wrong" !in shown())
    }

    /** A customer who registered at the provider has no points row (0 points at the backend): the tile asks to start collecting, no error. */
    @Test
    fun aNewCustomerWithoutPointsSeesNoErrorOnTheTile() {
        val activity = start()
        activity.signIn(mapOf("username" to "alex@example.org", "password" to "pw", "firstName" to "Alex", "lastName" to "Roth"))
        idleUntil { "Collect points" in tile(activity) }
        assertTrue(tile(activity).toString(), "Collect points" in tile(activity) && "Your points could not be loaded." !in tile(activity))
    }
}
