/*
 * Covers two routes into the purchases screen. One builds MainActivity under Robolectric, signs
 * in, and taps the drawer's contact entry until PurchasesFragment shows; its Compose tabs are then
 * read and clicked through semantics nodes. The other uses a bare NavController whose navigators
 * only keep a back stack and checks where the contact page's and the settings page's navigation
 * land in the app's graph. Compose content is read by forcing measure and layout on each poll,
 * then collecting texts with LaunchApp.composeTexts.
 */
package de.mineto.app.purchases.common.view

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.Navigator
import androidx.navigation.fragment.NavHostFragment
import app.login2.AuthState
import app.navigation3.AppNavigator
import app.navigation6.NavDestinationIds
import app.res.KatanaApplication
import backend.ShopBackend
import de.mineto.app.LaunchApp
import de.mineto.app.R
import de.mineto.app.app.view.MainActivity
import de.mineto.app.settleMainLooper
import orders2.OrdersNavigator
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.rewedigital.katana.ComponentContext
import org.rewedigital.katana.Key
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import viewmodel.BonusViewModel
import java.time.Duration
import java.time.YearMonth
import java.time.format.DateTimeFormatter

/**
 * The side drawer's contact entry (OrdersNavigator.navigateToTab) opens the purchases screen on its eBon tab; its
 * orders tab lists the backend's orders.
 */
@RunWith(RobolectricTestRunner::class)
class PurchasesFragmentTest {
    /**
     * A new backend per test, because JUnit 4 creates a new instance for each test method.
     */
    private val backend = ShopBackend.start()

    private var screen: ActivityController<MainActivity>? = null

    @After
    fun stop() {
        // The activity's lifecycle ends first, then the backend stops, then the main looper is
        // settled.
        screen?.pause()?.stop()?.destroy()
        backend.stop()
        settleMainLooper()
    }

    /**
     * The last fragment of the single NavHostFragment's child manager; single() throws if there is
     * not exactly one.
     */
    private fun currentFragment(activity: MainActivity) =
        activity.supportFragmentManager.fragments.filterIsInstance<NavHostFragment>().single().childFragmentManager.fragments.lastOrNull()

    /**
     * Assumes the fragment's view is a ViewGroup whose first child is the Compose host; either
     * cast throws otherwise.
     */
    private val View.rootForTest: RootForTest
        get() = (this as ViewGroup).getChildAt(0) as RootForTest

    @OptIn(ExperimentalComposeUiApi::class)
    private fun waitFor(view: View, done: (List<String>) -> Boolean): List<String> {
        val deadline = System.currentTimeMillis() + 60_000
        var texts = emptyList<String>()
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            // Robolectric draws nothing: measure here, or a LazyColumn never composes its items.
            view.rootForTest.measureAndLayoutForTest()
            texts = LaunchApp.composeTexts(view)
            if (done(texts)) break
            Thread.sleep(20)
        }
        return texts
    }

    /**
     * Every node in the subtree that has a click action, in pre-order, so a clickable container
     * precedes any clickable nodes inside it.
     */
    private fun clickables(node: SemanticsNode): List<SemanticsNode> =
        (if (node.config.getOrNull(SemanticsActions.OnClick) != null) listOf(node) else emptyList()) +
            node.children.flatMap { clickables(it) }

    /**
     * All Text values of the node and its descendants in pre-order; nodes without text add
     * nothing.
     */
    private fun texts(node: SemanticsNode): List<String> =
        node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } + node.children.flatMap { texts(it) }

    @Test
    fun theDrawersEntryOpensThePurchasesWhoseOrdersTabListsTheBackendsOrders() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).also { screen = it }.setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        // Signed in once the app has started (signed out, the screen hands over to the login page).
        val component = KatanaApplication.component()
        (ComponentContext.resolve(component.context(), Key.of(BonusViewModel::class.java, null)).value as BonusViewModel).onEvent(AuthState.LoginLaunch.AUTO)

        // The drawer's contact entry, as the user taps it (once the drawer's menus are bound).
        val deadline = System.currentTimeMillis() + 30_000
        // This deadline is shared with the wait for the fragment below, so both waits together get
        // at most 30 s.
        while (activity.navigationView.menu.findItem(NavDestinationIds.contactItem) == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        }
        // performIdentifierAction runs the item's action as a tap would, and returns false when
        // nothing handled it.
        assertTrue(activity.navigationView.menu.performIdentifierAction(NavDestinationIds.contactItem, 0))
        while ((currentFragment(activity) as? PurchasesFragment)?.view == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        }
        // If the fragment is wrong, the message lists the back stack's destination names.
        assertTrue(activity.navController.currentBackStack.value.map { it.destination.displayName }.toString(), currentFragment(activity) is PurchasesFragment)
        val view = currentFragment(activity)!!.requireView()

        // The eBon tab first, with the seed's receipt.
        var texts = waitFor(view) { texts -> texts.any { it.startsWith("Markt Nordpark") } }
        assertTrue(texts.toString(), "eBons" in texts && "Orders" in texts)

        // The unmerged tree keeps child nodes separate, so the tab's label is found below the
        // clickable tab node.
        val root = (view.rootForTest as androidx.compose.ui.platform.ViewRootForTest).semanticsOwner.unmergedRootSemanticsNode
        // The first clickable whose subtree contains Orders; its action is invoked directly, with
        // no touch dispatch.
        clickables(root).first { "Orders" in texts(it) }.config[SemanticsActions.OnClick].action!!.invoke()

        // The seed's past order o-9001: delivered, under its month.
        val month = YearMonth.of(2026, 11).format(DateTimeFormatter.ofPattern("MMMM yyyy"))
        texts = waitFor(view) { texts -> texts.any { it.startsWith("Delivered on ") } }
        // The month is formatted with the JVM's default locale, and must match the list's section
        // header exactly.
        assertTrue(texts.toString(), month in texts && "Delivery service" in texts)
        // The month header precedes the order's delivered line, so the order is listed under it.
        assertTrue(texts.toString(), texts.indexOf(month) < texts.indexOfFirst { it.startsWith("Delivered on ") })
    }

    /**
     * Uses the Navigator's default navigation, which only records entries on the back stack, so
     * the graph runs without showing fragments or dialogs.
     */
    private class BackStackOnly(private val name: String) : Navigator<NavDestination>() {
        override fun createDestination() = NavDestination(name)
    }

    @Test
    fun theOrdersAndTheCouponsListAreEachReachedFromTheStartTab() {
        val context = RuntimeEnvironment.getApplication()
        val navController = NavController(context).apply {
            // Registered under the names fragment and dialog, so the inflated graph's destinations
            // of both kinds resolve to it.
            navigatorProvider.addNavigator("fragment", BackStackOnly("fragment"))
            navigatorProvider.addNavigator("dialog", BackStackOnly("dialog"))
            // The graph is built by the app's own factory from this controller's inflater.
            graph = AppNavigator.createNavGraph(navInflater)
        }
        val navigator = AppNavigator(navController)
        navigator.contactPage.navigateToTab(context.resources, OrdersNavigator.OrderTab.ORDERS)
        // The tab navigation lands inside the orders nested graph.
        assertEquals(R.id.nav_graph_orders, navController.currentDestination?.parent?.id)
        // The tab argument in the current back stack entry reads back as ORDERS.
        assertEquals("ORDERS", OrdersNavigator.getTabTitle(context.resources, navController.currentBackStackEntry?.arguments))
        navigator.contactPage.navigateToOrderDetail(context.resources, "o-9001")
        assertEquals(NavDestinationIds.orderDetail, navController.currentDestination?.id)

        // Pops back to the start destination and keeps it, since inclusive is false.
        navController.popBackStack(R.id.start, false)
        navigator.settingsPage.navigateToCoupons()
        assertEquals(R.id.nav_graph_main, navController.currentDestination?.parent?.id)
        // The coupons navigation lands on the destination with id orders, inside the main graph.
        assertEquals(R.id.orders, navController.currentDestination?.id)
    }
}
