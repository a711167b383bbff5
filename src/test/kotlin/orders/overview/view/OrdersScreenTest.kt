/*
 * Renders OrdersScreen in a Robolectric FragmentActivity and reads its texts through Compose
 * semantics. The view model, push attributes provider and login handling are resolved from the app
 * component; the test supplies only the OrdersActions callbacks. Each test first starts its own
 * backend (full seed, seed without orders, or one stopped at once), then builds the screen and
 * polls the main looper until an expected text shows. Clicks are made through the semantics
 * OnClick action and confirmed by counters that the callbacks raise. Teardown destroys the
 * activity before stopping the backend and settling the looper.
 */
package orders.overview.view

import android.os.Looper
import android.view.View
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel
import app.login2.AuthState
import app.res.KatanaApplication
import backend.ShopBackend
import de.mineto.app.LaunchApp
import de.mineto.app.R
import de.mineto.app.settleMainLooper
import de.mineto.app.style.composable.theme.AppTheme
import orders.state.OrdersActions
import orders.state.OrdersViewModel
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
import push.PushNotificationAttributesProvider
import qualifier.QualifierFactory
import viewmodel.BonusViewModel
import java.time.Duration
import java.time.YearMonth
import java.time.format.DateTimeFormatter

/** The orders tab's list (OrdersScreen) over the view model the purchases screen resolves from the app's graph: its orders, empty and error branches. */
@RunWith(RobolectricTestRunner::class)
class OrdersScreenTest {
    /**
     * Assigned inside each test, because each test picks the backend's seed or stops it before the
     * screen is built.
     */
    private lateinit var backend: ShopBackend

    /**
     * Null until ordersScreen() builds the activity, so teardown only takes down a screen that
     * exists.
     */
    private var screen: ActivityController<FragmentActivity>? = null

    @After
    fun stop() {
        // Lets posted work run for one second of looper time before the activity is destroyed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // Compose's main dispatcher is a static: work it still has posted when the looper is reset
        // for the next test leaves it stuck for the rest of the class: destroy the screen, then settle.
        screen?.pause()?.stop()?.destroy()
        backend.stop()
        settleMainLooper()
    }

    /**
     * Raised by the emptyListButtonClick callback; only the empty-list test expects it to change.
     */
    private var emptyListButtonClicks = 0
    /**
     * Raised by the onError callback, which the error test expects one click on "Try again" to
     * reach exactly once.
     */
    private var retries = 0

    /**
     * Sends the login launch first. It then resolves OrdersViewModel under the ViewModel key
     * qualified by QualifierFactory's name for that class, so composition starts after both.
     * reloadData and the order click callbacks do nothing.
     */
    private fun ordersScreen(): View {
        val component = KatanaApplication.component()
        (ComponentContext.resolve(component.context(), Key.of(BonusViewModel::class.java, null)).value as BonusViewModel).onEvent(AuthState.LoginLaunch.AUTO)
        val viewModel = ComponentContext.resolve(
            component.context(), Key.of(ViewModel::class.java, QualifierFactory.create(OrdersViewModel::class.java, null), null, null), false, null
        ).value as OrdersViewModel
        val attributes = ComponentContext.resolve(component.context(), Key.of(PushNotificationAttributesProvider::class.java, null)).value as PushNotificationAttributesProvider
        val actions = OrdersActions(
            onError = { retries++ },
            openOrderActions = OrdersActions.OpenOrderActions(onOrderModifyClick = {}, onClick = {}),
            onClosedOrderClick = {},
            reloadData = {},
            emptyListButtonClick = { emptyListButtonClicks++ },
        )
        val controller = Robolectric.buildActivity(FragmentActivity::class.java)
        screen = controller
        // The app theme is set before create(), so it is already in force when the activity and
        // its ComposeView are created.
        controller.get().setTheme(R.style.AppTheme)
        val activity = controller.create().get()
        val view = ComposeView(activity).apply { setContent { AppTheme { OrdersScreen(viewModel, actions, attributes) } } }
        activity.setContentView(view)
        // Moving the controller to resumed and visible attaches the ComposeView so it composes.
        controller.start().resume().visible()
        return view
    }

    @OptIn(ExperimentalComposeUiApi::class)
    private fun waitFor(view: View, expected: (String) -> Boolean): List<String> {
        val deadline = System.currentTimeMillis() + 60_000
        var texts = emptyList<String>()
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            // Robolectric draws nothing, and Compose measures a changed node of a fixed-size root only
            // when drawing: measure here, or a LazyColumn never composes its items.
            view.rootForTest.measureAndLayoutForTest()
            texts = LaunchApp.composeTexts(view.rootView)
            if (texts.any(expected)) break
            Thread.sleep(20)
        }
        return texts
    }

    /** Waits until a click's callback has run (clicks on links and buttons are handed on after a short delay). */
    private fun waitUntil(done: () -> Boolean) {
        // Gives up silently after 10 s, leaving the assertion that follows to report the count.
        val deadline = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(10)
        }
    }

    /**
     * Flattens the semantics tree depth first with each node before its children, so later entries
     * are deeper or further along.
     */
    private fun nodes(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { nodes(it) }

    /**
     * The Compose root is taken as the ComposeView's first child.
     */
    private val View.rootForTest: RootForTest
        get() = (this as android.view.ViewGroup).getChildAt(0) as RootForTest

    @Test
    fun withoutOrdersTheTabOffersToStartShopping() {
        // A customer who has never ordered: the backend holds no past orders either.
        backend = ShopBackend.start(ShopBackend.loadSeed() - "orders")
        val view = ordersScreen()

        // Once "No orders yet" shows, the "Start shopping" button is clicked, and its callback
        // must run exactly once.
        waitFor(view) { it == "No orders yet" }
        clickNode(view) { it == "Start shopping" }
        waitUntil { emptyListButtonClicks > 0 }
        assertEquals(1, emptyListButtonClicks)
    }

    @Test
    fun withAnOpenAndAPastOrderTheTabListsThemWithThePastOnesMonth() {
        // The seed's past order o-9001 (November 2026, delivery) and an open pickup order placed in this run.
        backend = ShopBackend.start()
        backend.state.table("orders") += mutableMapOf<String, Any?>(
            "orderId" to "o-1", "orderDate" to "2026-12-17T08:00:00Z", "serviceType" to "PICKUP", "marketId" to "m-1002",
            "status" to "open", "timeSlot" to mapOf("firstSlotDays" to 1, "fromHour" to 10, "toHour" to 12),
            "paymentMethod" to "PAYPAL", "paymentMethodTitle" to "PayPal",
            "lineItems" to listOf(mapOf("productId" to "p-2", "quantity" to 3)),
        )
        val view = ordersScreen()
        // The header text is the seed past order's month name and year in the default locale, and
        // it is also the text the wait looks for.
        val month = YearMonth.of(2026, 11).format(DateTimeFormatter.ofPattern("MMMM yyyy"))

        val texts = waitFor(view) { it == month }
        // The pickup label comes from the open order o-1 and the month header from the past order;
        // on failure the message prints every text seen.
        assertTrue(texts.toString(), "Pickup service" in texts && month in texts)
    }

    @Test
    fun whenTheShopCantBeReachedTheTabOffersToTryAgain() {
        // Starting and stopping the backend at once leaves it unreachable, so the screen's first
        // load ends in its error branch.
        backend = ShopBackend.start()
        backend.stop()
        val view = ordersScreen()

        waitFor(view) { it == "Try again" }
        clickNode(view) { it == "Try again" }
        waitUntil { retries > 0 }
        assertEquals(1, retries)
    }

    /**
     * Picks the last clickable node, in the order nodes() gives, whose subtree holds a matching
     * text, which is the innermost clickable around that text. last() throws
     * NoSuchElementException if none matches. The action's result is ignored, and 50 ms of looper
     * time then run so the click's posted work can start.
     */
    private fun clickNode(view: View, matches: (String) -> Boolean) {
        val node = nodes(view.rootForTest.semanticsOwner.unmergedRootSemanticsNode).last { n ->
            n.config.getOrNull(SemanticsActions.OnClick) != null &&
                nodes(n).any { c -> c.config.getOrNull(SemanticsProperties.Text)?.any { matches(it.text) } == true }
        }
        node.config[SemanticsActions.OnClick].action!!.invoke()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
    }
}
