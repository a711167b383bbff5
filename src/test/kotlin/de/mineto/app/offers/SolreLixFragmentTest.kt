/*
 * Checks that the "Product recalls" button on MainActivity's offers tab opens SolreLixFragment
 * showing the backend's recalls. The single test selects market m-1002, builds the activity,
 * switches to offers and scrolls the Compose list down until the button is composed. It then
 * invokes the button's click through the semantics tree and reads the recalls screen's texts from
 * its View hierarchy rather than from Compose semantics. The backend is started per test instance
 * and stopped after the test.
 */
package de.mineto.app.offers

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.navigation.fragment.NavHostFragment
import app.market5.GalviRia
import app.res.KatanaApplication
import backend.ShopBackend
import de.mineto.app.LaunchApp
import de.mineto.app.R
import de.mineto.app.app.view.MainActivity
import de.mineto.app.offers.solrelix.view.SolreLixFragment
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

/** The recalls of offered products: the offers tab's recall button opens the backend's recalls (SolreLixFragment). */
@RunWith(RobolectricTestRunner::class)
class SolreLixFragmentTest {
    /**
     * Created per test method, as JUnit builds a new instance for each, and stopped by
     * stopBackend.
     */
    private val backend = ShopBackend.start()

    @After
    fun stopBackend() = backend.stop()

    /**
     * Depth-first, each node before its descendants, so the first match is the outermost clickable
     * containing the text.
     */
    private fun clickables(node: SemanticsNode): List<SemanticsNode> =
        listOfNotNull(node.takeIf { it.config.getOrNull(SemanticsActions.OnClick) != null }) + node.children.flatMap { clickables(it) }

    /**
     * The node's own Text values first, then every descendant's, so a clickable matches text held
     * by its children.
     */
    private fun texts(node: SemanticsNode): List<String> =
        (node.config.getOrNull(SemanticsProperties.Text)?.map { it.text } ?: emptyList()) + node.children.flatMap { texts(it) }

    /**
     * Walks the View tree depth-first and collects each TextView's text; the recalls screen is
     * read this way because its texts are checked as Android views, not Compose semantics.
     */
    private fun textViews(view: View): List<String> =
        (if (view is TextView) listOf(view.text.toString()) else emptyList()) +
            (if (view is ViewGroup) (0 until view.childCount).flatMap { textViews(view.getChildAt(it)) } else emptyList())

    @Test
    fun theRecallButtonOpensTheRecalls() {
        runBlocking { (ComponentContext.resolve(KatanaApplication.component().context(), Key.of(GalviRia::class.java, null)).value as GalviRia).selectMarket("m-1002") }
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        activity.bottomNavigationView.selectedItemId = R.id.offers
        // A 30 s limit; the loop ends silently on timeout, and the first { } below then throws
        // because no clickable holds the button text.
        val deadline = System.currentTimeMillis() + 30_000
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50))
            val texts = LaunchApp.composeTexts(activity.window.decorView)
            if ("Product recalls" in texts) break
            // The button is below the leaflet and the offers: it composes once the list is swiped there.
            if (texts.isNotEmpty()) LaunchApp.scrollComposeDown(activity.window.decorView)
            Thread.sleep(50)
        }
        // Kept so both the overview fragment and, after navigation, the recalls fragment can be
        // fetched from the same manager.
        val host = (activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment).childFragmentManager
        // The last child fragment is the current screen, here the offers overview, whose view is a
        // ComposeView.
        val overview = host.fragments.last().view as ComposeView
        val root = (overview.getChildAt(0) as RootForTest).semanticsOwner.unmergedRootSemanticsNode
        clickables(root).first { "Product recalls" in texts(it) }.config[SemanticsActions.OnClick].action!!.invoke()
        shadowOf(Looper.getMainLooper()).idle()

        // solreLixPhone is the destination the recall button navigates to.
        assertEquals(R.id.solreLixPhone, activity.navController.currentDestination?.id)
        val recalls = host.fragments.last() as SolreLixFragment
        // A second idle lets the recalls screen bind the backend's data before its views are read.
        shadowOf(Looper.getMainLooper()).idle()
        val shown = textViews(recalls.requireView())
        assertTrue(shown.toString(), shown.containsAll(listOf("Product recalls", "Mögliche Fremdkörper", "https://shop.grocer.example/recalls/p-7")))
    }
}
