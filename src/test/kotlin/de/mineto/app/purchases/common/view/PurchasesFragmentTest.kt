package de.mineto.app.purchases.common.view

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.node.RootForTest
import androidx.navigation.fragment.NavHostFragment
import app.login2.AuthState
import app.navigation3.AppNavigator
import app.res.KatanaApplication
import backend.ShopBackend
import de.mineto.app.LaunchApp
import de.mineto.app.app.view.MainActivity
import orders2.OrdersNavigator
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.rewedigital.katana.c_2
import org.rewedigital.katana.m_2
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import viewmodel.BonusViewModel
import java.time.Duration
import java.time.YearMonth
import java.time.format.DateTimeFormatter

/**
 * The side drawer's contact entry (OrdersNavigator.navigateToTab) opens the purchases screen: its eBon tab unless
 * the orders tab is asked for, which lists the backend's orders.
 */
@RunWith(RobolectricTestRunner::class)
class PurchasesFragmentTest {
    private val backend = ShopBackend.start()

    private var screen: ActivityController<MainActivity>? = null

    @After
    fun stop() {
        screen?.pause()?.stop()?.destroy()
        shadowOf(Looper.getMainLooper()).idle()
        backend.stop()
    }

    private fun currentFragment(activity: MainActivity) =
        activity.supportFragmentManager.fragments.filterIsInstance<NavHostFragment>().single().childFragmentManager.fragments.lastOrNull()

    /** Signed in, opens the purchases screen as the drawer does (or on [tab]); returns its view. */
    private fun openPurchases(tab: OrdersNavigator.OrderTab?): View {
        val component = KatanaApplication.component()
        (c_2.f(component.f(), m_2.b(BonusViewModel::class.java, null)).a() as BonusViewModel).onEvent(AuthState.LoginLaunch.AUTO)
        val activity = Robolectric.buildActivity(MainActivity::class.java).also { screen = it }.setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val orders = AppNavigator(activity.navController).contactPage
        if (tab == null) orders.navigateToTab(activity.resources) else orders.navigateToTab(activity.resources, tab)
        val deadline = System.currentTimeMillis() + 30_000
        while (currentFragment(activity)?.view == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        }
        assertTrue(currentFragment(activity) is PurchasesFragment)
        assertEquals(OrdersNavigator.ordersDestinationId, activity.navController.currentDestination?.id)
        return currentFragment(activity)!!.requireView()
    }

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

    @Test
    fun theDrawersEntryOpensTheEbonTab() {
        val view = openPurchases(null)

        val texts = waitFor(view) { texts -> texts.any { it.startsWith("Markt Nordpark") } }
        assertTrue(texts.toString(), "eBons" in texts && "Orders" in texts)
        assertTrue(texts.toString(), texts.any { it.startsWith("Markt Nordpark") })
    }

    @Test
    fun theOrdersTabListsTheBackendsOrders() {
        val view = openPurchases(OrdersNavigator.OrderTab.ORDERS)
        val month = YearMonth.of(2026, 11).format(DateTimeFormatter.ofPattern("MMMM yyyy"))

        // The seed's past order o-9001: delivered, under its month.
        val texts = waitFor(view) { texts -> texts.any { it.startsWith("Delivered on ") } }
        assertTrue(texts.toString(), month in texts && "Delivery service" in texts)
        assertTrue(texts.toString(), texts.indexOf(month) < texts.indexOfFirst { it.startsWith("Delivered on ") })
    }
}
