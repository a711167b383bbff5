/*
 * Robolectric tests for the recommendations shown after scanning, each run against a ShopBackend
 * started for that test. The checkIn method sets up the SDK and points its API at that backend. It
 * then grants the camera, checks into market m-1001 and empties the cart. The tests then feed
 * barcodes through CameraStandIn or call recommendationsViewModel directly. They pump the main
 * looper with idleUntil until the cart, the backend's mscoSessions table, the screen's texts or
 * the view model's state shows the expected result. The error tests advance virtual time by 3
 * seconds to see which state outlasts the error's display time.
 */
package msco

import android.Manifest
import android.content.Intent
import android.app.Activity
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.mineto.digital.msco.core2.cart.CartActivity
import android.os.Looper
import backend.ShopBackend
import com.mineto.digital.msco.core.MscoSetup
import com.mineto.digital.msco.core.R
import com.mineto.digital.msco.core2.cart.repository.CartRepository
import com.mineto.digital.msco.core2.recommendations.ui.model.RecommendationsError
import com.mineto.digital.msco.core2.recommendations.ui.model.RecommendationsHidden
import com.mineto.digital.msco.core2.recommendations.ui.model.RecommendationsLoaded
import com.mineto.digital.msco.core2.scanner.EnableScannerRepository
import com.mineto.digital.msco.core2.scanner.ScannerActivity
import com.mineto.digital.msco.core2.scanner.ui.CameraStandIn
import com.mineto.digital.msco.core2.valnotra.MarketRepository
import com.mineto.digital.msco.util.util.ContextProvider
import de.mineto.app.LaunchApp
import environment.EnvironmentSettings
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

/** Recommendations after scanning: what else the store sells for the scanned products, shown from the cart. */
@RunWith(RobolectricTestRunner::class)
// Tall enough for the list below the viewfinder (a lazy list composes only what fits).
@Config(qualifiers = "h1200dp")
class MscoRecommendationsTest {

    private val app by lazy { RuntimeEnvironment.getApplication() }
    private lateinit var backend: ShopBackend

    companion object {
        /** Retrofit hands the SDK's answers to the main thread when it takes the VM for a device's. */
        @JvmStatic
        @BeforeClass
        fun runLikeOnADevice() {
            System.setProperty("java.vm.name", "Dalvik")
        }
    }

    @Before
    fun checkIn() {
        // A new backend is started before every test and stopped after it, so no table rows carry
        // over from one test to the next.
        backend = ShopBackend.start()
        runBlocking { MscoSetup.doSetup(app, EnvironmentSettings.backendBaseUrl) {} }
        // Set after doSetup, so the SDK's calls go to this test's backend and not to the
        // environment's URL passed during setup.
        MscoSetup.setApiBaseUrl(backend.baseUrl)
        ContextProvider.setContext(app)
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        // Written by the coroutine below and read by the idleUntil condition; both run on the test
        // thread, because Dispatchers.Main is the Robolectric main looper.
        var checkedIn = false
        CoroutineScope(Dispatchers.Main).launch {
            MarketRepository.instance.getMarketByWwIdent("m-1001")
            checkedIn = true
        }
        // Without pumping the main looper the launched coroutine never runs, and checkedIn stays
        // false.
        idleUntil { checkedIn }
        // Cleared after check-in, so each test starts with an empty cart for this market.
        CartRepository.instance.clearCart()
    }

    @After
    fun stopBackend() = backend.stop()

    /**
     * Checks done, then advances the main looper by 50 ms of virtual time and sleeps 10 ms of real
     * time so network threads can answer. It fails with "timed out" once 10 s of wall-clock time
     * have passed, however far virtual time has advanced.
     */
    private fun idleUntil(done: () -> Boolean) {
        val until = System.currentTimeMillis() + 10_000
        while (!done()) {
            check(System.currentTimeMillis() < until) { "timed out" }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(10)
        }
    }

    /** The scanner, opened as the start screen opens it. */
    private fun openScanner(): ScannerActivity =
        Robolectric.buildActivity(ScannerActivity::class.java, Intent(app, ScannerActivity::class.java)).setup().get()
            .also { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)) }

    private fun texts(activity: Activity) = LaunchApp.composeTexts(activity.window.decorView)

    private fun clickText(activity: Activity, text: String) {
        // Depth first, checking a node before its children, so the outermost clickable node whose
        // subtree holds the text wins over a clickable descendant.
        fun find(node: SemanticsNode): SemanticsNode? {
            // A node matches if any of its Text entries equals the text exactly, or if any
            // descendant's does.
            fun hasText(n: SemanticsNode): Boolean =
                n.config.getOrNull(SemanticsProperties.Text)?.any { it.text == text } == true || n.children.any { hasText(it) }
            if (node.config.getOrNull(SemanticsActions.OnClick) != null && hasText(node)) return node
            return node.children.firstNotNullOfOrNull { find(it) }
        }
        // Collects every compose root under the view, at any depth, so a screen with several
        // compose views is fully searched.
        fun roots(v: View): List<ViewRootForTest> =
            (if (v is ViewRootForTest) listOf(v) else emptyList()) +
                ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { roots(g.getChildAt(it)) } } ?: emptyList())
        // Uses the unmerged tree so each text sits on its own node. This throws if no root has a
        // match, and the !! throws if the action has no lambda.
        roots(activity.window.decorView).firstNotNullOf { find(it.semanticsOwner.unmergedRootSemanticsNode) }
            .config[SemanticsActions.OnClick].action!!.invoke()
    }

    @Test
    fun afterAProductIsScannedTheCartsButtonShowsItsRecommendations() {
        openScanner()
        CameraStandIn.scan("4000000000017")
        // The same code scanned twice must still leave a quantity of exactly 1 for the next wait
        // to finish.
        CameraStandIn.scan("4000000000017")
        idleUntil { CartRepository.instance.getQuantityOfProductById("p-1") == 1 }
        // The cart as priced: the backend knows what this shopping session holds.
        idleUntil { backend.state.table("mscoSessions").any { it["productIds"] == listOf("p-1") } }

        // The cart, as the scanner's finish shortcut opens it.
        val cart = Robolectric.buildActivity(CartActivity::class.java).setup().get()
        val button = cart.getString(R.string.msco_recommendations_button_ready)
        // The click is attempted only once the ready label is composed.
        idleUntil { button in texts(cart) }
        clickText(cart, button)
        // What else the store sells, not the bananas already in the cart.
        idleUntil { "Naturjoghurt 500g" in texts(cart) }
        val texts = texts(cart)
        assertTrue(texts.toString(), cart.getString(R.string.msco_recommendations_screen_headline) in texts && "Frische Vollmilch 3,5% 1l" in texts && "1,19 €" in texts)
    }

    /** A shopping session whose cart the backend never priced has no recommendations: an error for a while, then nothing. */
    @Test
    fun withoutAPricedCartTheErrorShowsForAWhileThenHides() {
        val scanner = openScanner()
        scanner.recommendationsViewModel.loadRecommendations()
        idleUntil { scanner.recommendationsViewModel.uiState.value is RecommendationsError }
        // An error leaves the scanner enabled.
        assertTrue(EnableScannerRepository.instance.enableScanner.value)
        assertFalse(scanner.getString(R.string.msco_recommendations_screen_headline) in LaunchApp.composeTexts(scanner.window.decorView))

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        // After 3 seconds of virtual time the state must equal the RecommendationsHidden object
        // itself, not just some other non-error state.
        assertEquals(RecommendationsHidden, scanner.recommendationsViewModel.uiState.value)
    }

    /** A retry that loads while the earlier error is still shown keeps its recommendations when that error's time is up. */
    @Test
    fun aRetryThatLoadsSoonAfterAnErrorStaysShown() {
        val scanner = openScanner()
        scanner.recommendationsViewModel.loadRecommendations()
        idleUntil { scanner.recommendationsViewModel.uiState.value is RecommendationsError }

        CameraStandIn.scan("4000000000017")
        CameraStandIn.scan("4000000000017")
        idleUntil { backend.state.table("mscoSessions").any { it["productIds"] == listOf("p-1") } }
        // Loads again while the earlier error is still within its display time.
        scanner.recommendationsViewModel.loadRecommendations()
        idleUntil { scanner.recommendationsViewModel.uiState.value is RecommendationsLoaded }

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        // When the first error's 3 seconds have passed, the state must still be
        // RecommendationsLoaded, not hidden.
        assertTrue(scanner.recommendationsViewModel.uiState.value is RecommendationsLoaded)
    }
}
