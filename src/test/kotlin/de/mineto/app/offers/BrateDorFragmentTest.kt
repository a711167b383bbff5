/*
 * Drives MainActivity's offers tab under Robolectric against a ShopBackend. It checks which offers
 * the overview composes for the selected market and that tapping the market opens its actions
 * sheet. Each test picks market m-1002 through the component, builds the activity and switches the
 * bottom navigation to offers. It then pumps the main looper in a polling loop until the expected
 * text shows up among the composed texts. The helpers walk the unmerged semantics tree to find
 * clickable nodes and the texts under them, and the teardown destroys the activity before stopping
 * the backend.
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
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import app.market5.GalviRia
import app.res.KatanaApplication
import backend.ShopBackend
import de.mineto.app.LaunchApp
import de.mineto.app.R
import de.mineto.app.app.view.MainActivity
import de.mineto.app.offers.overview.view.BrateDorFragment
import app.bookmarks.state.BrateDorViewModel
import de.mineto.app.offers.overview.view.MarketActionsBottomSheetFragment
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

/** The offers tab: its overview (BrateDorFragment) shows the selected market's weekly offers from the backend. */
@RunWith(RobolectricTestRunner::class)
class BrateDorFragmentTest {
    /**
     * Started when JUnit creates the instance, which it does once per test method, so every test
     * gets its own backend; stopBackend stops it.
     */
    private val backend = ShopBackend.start()

    /**
     * Set by offersTab so the teardown can destroy the activity; if a test fails before building
     * it, this stays null and the ?. chain skips every lifecycle step.
     */
    private var screen: ActivityController<MainActivity>? = null

    @After
    fun stopBackend() {
        // Gives a second of pending main-looper work (frames, delayed posts) the chance to run
        // before the screen is taken down.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1))
        // Compose's main dispatcher is a static: work it still has posted when the looper is reset
        // for the next test leaves it stuck for the rest of the class: destroy the screen, then settle.
        screen?.pause()?.stop()?.destroy()
        backend.stop()
        settleMainLooper()
    }

    private fun offersTab(): MainActivity {
        // The market is chosen before the activity is built, so the offers tab loads m-1002 from
        // its first composition; runBlocking holds the test until selectMarket returns.
        runBlocking { (ComponentContext.resolve(KatanaApplication.component().context(), Key.of(GalviRia::class.java, null)).value as GalviRia).selectMarket("m-1002") }
        // setup() takes the activity through create, start and resume; the controller is kept in
        // screen for the teardown.
        val activity = Robolectric.buildActivity(MainActivity::class.java).also { screen = it }.setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        // Setting selectedItemId switches tabs as a tap would; the following idle runs the
        // resulting navigation.
        activity.bottomNavigationView.selectedItemId = R.id.offers
        shadowOf(Looper.getMainLooper()).idle()
        return activity
    }

    /**
     * Polls for up to 60 s, each round advancing the looper 50 ms and rereading the composed
     * texts. It returns the last texts read whether or not expected appeared, so callers assert on
     * the result and print it on failure. With swipe, it scrolls only once something is composed,
     * so an empty tree is never scrolled.
     */
    private fun textsOnceShown(view: View, expected: String, swipe: Boolean = false): List<String> {
        val deadline = System.currentTimeMillis() + 60_000
        var texts = emptyList<String>()
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50))
            texts = LaunchApp.composeTexts(view)
            if (expected in texts) break
            // The leaflet's tile comes first: the offers further down compose once the list is swiped there.
            if (swipe && texts.isNotEmpty()) LaunchApp.scrollComposeDown(view)
            // Gives work on other threads real time to progress, since idleFor only moves the
            // looper's clock.
            Thread.sleep(50)
        }
        return texts
    }

    /**
     * The nav host's current screen is the last fragment of its child fragment manager; the cast
     * fails if the nav host fragment is missing.
     */
    private fun shown(activity: MainActivity): Fragment =
        (activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment).childFragmentManager.fragments.last()

    /**
     * Collects nodes depth-first with each node before its descendants, so first { } picks the
     * outermost clickable whose subtree holds the text; e.g. a clickable card wrapping a clickable
     * button is found before the button.
     */
    private fun clickables(node: SemanticsNode): List<SemanticsNode> =
        listOfNotNull(node.takeIf { it.config.getOrNull(SemanticsActions.OnClick) != null }) + node.children.flatMap { clickables(it) }

    /**
     * Gathers the node's own Text values followed by every descendant's, so a clickable matches a
     * text in any of its children.
     */
    private fun texts(node: SemanticsNode): List<String> =
        (node.config.getOrNull(SemanticsProperties.Text)?.map { it.text } ?: emptyList()) + node.children.flatMap { texts(it) }

    @Test
    fun theOffersTabShowsTheSelectedMarketsWeeklyOffers() {
        val activity = offersTab()
        // The offers tab lands on the category destination, which holds the overview.
        assertEquals(R.id.category, activity.navController.currentDestination?.id)

        val texts = textsOnceShown(activity.window.decorView, "Frische Vollmilch 3,5% 1l", swipe = true)
        // The view model's state is read only to make a failing assertion's message show what the
        // overview held.
        val state = ViewModelProvider(activity)[BrateDorViewModel::class.java].state.value
        assertTrue("$state $texts", "Frische Vollmilch 3,5% 1l" in texts && "Milch" in texts)
        // m-1001's own offer is not shown for this market.
        assertTrue(texts.toString(), "Roggenmischbrot 750g" !in texts)
    }

    @Test
    fun theSelectedMarketOpensItsActionsSheet() {
        val activity = offersTab()
        textsOnceShown(activity.window.decorView, "Markt Nordpark")
        // The overview's view is a ComposeView whose first child is the Compose root; the unmerged
        // tree keeps each child's texts on its own node.
        val overview = (shown(activity) as BrateDorFragment).view as ComposeView
        val root = (overview.getChildAt(0) as RootForTest).semanticsOwner.unmergedRootSemanticsNode
        // Invokes the semantics OnClick action directly instead of dispatching a touch; action!!
        // throws if the node has no action lambda.
        clickables(root).first { "Markt Nordpark" in texts(it) }.config[SemanticsActions.OnClick].action!!.invoke()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(R.id.popTarget, activity.navController.currentDestination?.id)
        val sheet = shown(activity) as MarketActionsBottomSheetFragment
        // The sheet's own view is searched without swiping, since its texts are expected to
        // compose without scrolling.
        val texts = textsOnceShown(sheet.requireView(), "Change market")
        assertTrue(texts.toString(), texts.containsAll(listOf("Your market", "Markt Nordpark", "Change market")))
    }
}
