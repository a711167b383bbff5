/*
 * Opens offer details from MainActivity's offers tab under Robolectric against a ShopBackend,
 * either by tapping an offer in the overview or by navigating straight to an offer id with
 * OffersNavigator. One test checks the details' title, prices and button. Another checks that an
 * offer the selected market lacks leads back to the category destination with an error text, and a
 * third that a biocide offer of market m-2001 shows its hazard warning. Each test selects a
 * market, builds the activity, switches to offers and waits in waitFor until the overview has
 * composed a known offer. The teardown destroys the activity before stopping the backend and
 * settling the looper.
 */
package de.mineto.app.offers

import android.os.Looper
import android.view.View
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.navigation.fragment.NavHostFragment
import app.market5.GalviRia
import app.offers.navigation.OffersNavigator
import app.res.KatanaApplication
import backend.ShopBackend
import de.mineto.app.LaunchApp
import de.mineto.app.R
import de.mineto.app.app.view.MainActivity
import de.mineto.app.settleMainLooper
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
import java.time.Duration

/** An offer's details (OfferDetailFragment), opened from the offers tab as its overview opens them. */
@RunWith(RobolectricTestRunner::class)
class OfferDetailFragmentTest {
    /**
     * A fresh backend per test method, since JUnit creates a new instance for each; stopped in
     * stopBackend.
     */
    private val backend = ShopBackend.start()

    /**
     * Kept by offersTab so the teardown can destroy the activity; null when a test never built it,
     * and the ?. chain then skips the lifecycle calls.
     */
    private var screen: ActivityController<MainActivity>? = null

    @After
    fun stopBackend() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // Compose's main dispatcher is a static: work it still has posted when the looper is reset
        // for the next test leaves it stuck for the rest of the class: destroy the screen, then settle.
        screen?.pause()?.stop()?.destroy()
        backend.stop()
        settleMainLooper()
    }

    /**
     * The market is selected before the activity is built so its first load is for that market;
     * only the biocide test passes a market other than m-1002.
     */
    private fun offersTab(market: String = "m-1002"): MainActivity {
        runBlocking { (ComponentContext.resolve(KatanaApplication.component().context(), Key.of(GalviRia::class.java, null)).value as GalviRia).selectMarket(market) }
        val activity = Robolectric.buildActivity(MainActivity::class.java).also { screen = it }.setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        activity.bottomNavigationView.selectedItemId = R.id.offers
        shadowOf(Looper.getMainLooper()).idle()
        return activity
    }

    /** Lets frames and background work run until [done] holds (60 s at most), swiping [list] down meanwhile. */
    private fun waitFor(list: View? = null, done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 60_000
        // done() is checked before each round, so waitFor returns at once if it already holds; on
        // timeout it returns without error and the caller's assertion reports the failure.
        while (System.currentTimeMillis() < deadline && !done()) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            // The leaflet's tile comes first: the offers further down compose once the list is swiped there.
            list?.let { LaunchApp.scrollComposeDown(it) }
            // Lets work on other threads run in real time, since idleFor only advances the
            // looper's clock.
            Thread.sleep(20)
        }
    }

    /**
     * Null while the nav host has no child fragment or its view is not created yet; callers turn
     * that into an empty text list with orEmpty.
     */
    private fun shownView(activity: MainActivity): View? =
        (activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment)
            .childFragmentManager.fragments.lastOrNull()?.view

    private fun clickables(node: SemanticsNode): List<SemanticsNode> =
        listOfNotNull(node.takeIf { it.config.getOrNull(SemanticsActions.OnClick) != null }) + node.children.flatMap { clickables(it) }

    private fun texts(node: SemanticsNode): List<String> =
        (node.config.getOrNull(SemanticsProperties.Text)?.map { it.text } ?: emptyList()) + node.children.flatMap { texts(it) }

    @Test
    fun anOfferOfTheOverviewOpensItsDetails() {
        val activity = offersTab()
        // Waiting for the milk offer makes sure the overview's list has loaded before a node is
        // searched for it.
        waitFor(activity.window.decorView) { "Frische Vollmilch 3,5% 1l" in LaunchApp.composeTexts(activity.window.decorView) }
        val overview = shownView(activity) as ComposeView
        val root = (overview.getChildAt(0) as RootForTest).semanticsOwner.unmergedRootSemanticsNode
        // Invokes the outermost clickable holding the offer title; action!! throws if that node's
        // OnClick carries no lambda.
        clickables(root).first { "Frische Vollmilch 3,5% 1l" in texts(it) }.config[SemanticsActions.OnClick].action!!.invoke()
        shadowOf(Looper.getMainLooper()).idle()
        // offerNan is the destination the details open on.
        assertEquals(R.id.offerNan, activity.navController.currentDestination?.id)

        var detailTexts = emptyList<String>()
        // detailTexts is assigned inside the condition so the assertion below can print the last
        // texts read, even after a timeout.
        waitFor {
            detailTexts = shownView(activity)?.let { LaunchApp.composeTexts(it) }.orEmpty()
            "0,99 €" in detailTexts
        }
        // Title, offer price and the regular price it reduces; the shopping list button.
        assertTrue(detailTexts.toString(), detailTexts.containsAll(listOf("Frische Vollmilch 3,5% 1l", "0,99 €", "1,29 €", "Activate")))
    }

    @Test
    fun anOfferTheMarketDoesNotHaveSendsBackToTheOverviewWithTheError() {
        // Uses the default market m-1002.
        val activity = offersTab()
        waitFor(activity.window.decorView) { "Frische Vollmilch 3,5% 1l" in LaunchApp.composeTexts(activity.window.decorView) }
        // The bread is an offer of m-1001 only.
        OffersNavigator(activity.navController).openOfferNan(activity.resources, "1000007")
        shadowOf(Looper.getMainLooper()).idle()

        // The destination alone is not enough: the wait also requires the error text to be
        // composed on the activity's window.
        waitFor {
            activity.navController.currentDestination?.id == R.id.category &&
                "Something went wrong. Please try again." in LaunchApp.composeTexts(activity.window.decorView)
        }
        // Repeated after the wait because waitFor returns silently when its 60 s run out.
        assertEquals(R.id.category, activity.navController.currentDestination?.id)
        assertTrue("Something went wrong. Please try again." in LaunchApp.composeTexts(activity.window.decorView))
    }

    @Test
    fun aBiocideOffersDetailsShowTheHazardWarning() {
        // Market m-2001, whose overview lists the fruit fly trap checked below.
        val activity = offersTab("m-2001")
        waitFor(activity.window.decorView) { "Fruchtfliegenfalle 1 Stück" in LaunchApp.composeTexts(activity.window.decorView) }
        // Navigates to offer 1000009 by id rather than tapping it in the overview.
        OffersNavigator(activity.navController).openOfferNan(activity.resources, "1000009")
        shadowOf(Looper.getMainLooper()).idle()

        // Matched as one exact composed text.
        val hazard = "Use biocides safely. Always read the label and product information before use."
        var detailTexts = emptyList<String>()
        waitFor {
            detailTexts = shownView(activity)?.let { LaunchApp.composeTexts(it) }.orEmpty()
            hazard in detailTexts
        }
        assertTrue(detailTexts.toString(), detailTexts.containsAll(listOf(hazard, "Fruchtfliegenfalle 1 Stück")))
    }
}
