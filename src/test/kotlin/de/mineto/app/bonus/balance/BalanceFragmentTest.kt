package de.mineto.app.bonus.balance

import android.os.Looper
import androidx.compose.ui.semantics.SemanticsProperties
import app.navigation3.AppNavigator
import backend.ShopBackend
import de.mineto.app.LaunchApp
import de.mineto.app.R
import de.mineto.app.app.view.MainActivity
import de.mineto.app.authentication.idleUntil
import de.mineto.app.bonus.all
import de.mineto.app.bonus.button
import de.mineto.app.bonus.click
import de.mineto.app.bonus.signedInMainActivity
import de.mineto.app.bonus.texts
import de.mineto.app.bonus.waitFor
import de.mineto.app.bonus.withMember
import de.mineto.app.bonus.balance.view.BalanceFragment
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsNode
import de.mineto.app.settleMainLooper
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/** The bonus balance screen (BalanceFragment at orders_container), opened as the start tab's balance tile opens it. */
@RunWith(RobolectricTestRunner::class)
class BalanceFragmentTest {
    private val backend = ShopBackend.start().withMember()

    private var screen: ActivityController<MainActivity>? = null

    /** The login page's loading animation runs for ever: frames one vsync apart let the looper idle. */
    @Before
    fun frames() = ShadowChoreographer.setPostFrameCallbackDelay(16)

    @After
    fun stop() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // Compose's main dispatcher is a static: work it still has posted when the looper is reset
        // for the next test leaves it stuck for the rest of the class: destroy the screen, then settle.
        screen?.pause()?.stop()?.destroy()
        backend.stop()
        settleMainLooper()
    }

    private fun start() = Robolectric.buildActivity(MainActivity::class.java).also { screen = it }.setup().get()

    /** The tile's click (RouteNavigation.navigateToBonus) opens the balance screen; signed out, it asks for the sign-in and comes back to the balance. */
    @Test
    fun theBalanceTileOpensTheBalanceScreenWhichAsksForTheSignIn() {
        val activity = start()
        AppNavigator(activity.navController).routeNavigation.navigateToBonus()
        val login = { activity.navController.currentBackStack.value.firstOrNull { it.destination.id == R.id.destination } }
        idleUntil { login() != null }
        assertTrue(activity.navController.currentBackStack.value.any { it.destination.id == R.id.orders_container })
        assertEquals(R.id.orders_container, login()!!.arguments?.getInt("navDestination"))
    }

    /** The transactions' info (the empty history's button opens it through BonusNavigation): a sheet of two pages. */
    @Test
    fun theTransactionsInfoSheetShowsItsFirstPage() {
        val activity = start()
        AppNavigator(activity.navController).getBonusNavigation().balanceTransactionsInfo()
        val texts = { ShadowDialog.getLatestDialog()?.window?.decorView?.let { LaunchApp.composeTexts(it) }.orEmpty() }
        idleUntil { "How your bonus balance grows" in texts() }
        assertEquals(R.id.bonus_balance_transactions_info, activity.navController.currentDestination?.id)
        assertTrue(texts().toString(), texts().containsAll(listOf("How your bonus balance grows", "Next")))
    }

    /** Kim's transactions at the backend; signed in from the drawer, the balance tile's screen: its texts, scrolled down to the oldest transaction. */
    private fun balanceScreen(vararg transactions: Pair<Int, String>): Set<String> {
        transactions.forEachIndexed { index, (amount, date) ->
            backend.state.table("bonusTransactions") += mutableMapOf<String, Any?>("token" to "t-kim", "id" to "x-$index",
                "amount" to kotlin.math.abs(amount), "date" to date, "source" to "Markt Nordpark", "type" to if (amount < 0) "BURN" else "EARN")
        }
        val activity = backend.signedInMainActivity { screen = it }
        AppNavigator(activity.navController).routeNavigation.navigateToBonus()
        val oldest = "+ %d,%02d €".format(transactions[0].first / 100, transactions[0].first % 100)
        val seen = mutableSetOf<String>()
        activity.waitFor({ it is BalanceFragment }) { all -> all.firstOrNull()?.takeIf { seen.addAll(it.texts()); oldest in seen } }
        return seen
    }

    /** The balance the transactions add up to, above the threshold: the amount, the activate button and the transactions by month. */
    @Test
    fun theBalanceAndItsTransactionsAreShown() {
        val texts = balanceScreen(500 to "2026-11-02T10:00:00Z", -200 to "2026-11-20T10:00:00Z", 120 to "2026-12-01T10:00:00Z")
        assertTrue(texts.toString(), texts.containsAll(listOf("Bonus balance", "4,20 €", "Activate balance", "December 2026", "November 2026", "+ 1,20 €", "- 2,00 €", "+ 5,00 €")))
    }

    /** Below the activation threshold (2 €) the screen says how much is missing and offers no activation. */
    @Test
    fun belowTheThresholdTheMissingAmountIsShown() {
        val texts = balanceScreen(150 to "2026-12-01T10:00:00Z")
        assertTrue(texts.toString(), "1,50 €" in texts && texts.any { it.contains("0,50 €") })
        assertFalse(texts.toString(), "Activate balance" in texts)
    }

    /** The balance's help (its top bar's help opens it through BonusNavigation): the node of the sheet that [found] picks. */
    private fun MainActivity.helpSheet(found: (List<SemanticsNode>) -> SemanticsNode?): SemanticsNode {
        AppNavigator(navController).getBonusNavigation().openHelp()
        var shown = emptyList<SemanticsNode>()
        fun roots(view: android.view.View): List<RootForTest> = listOfNotNull(view as? RootForTest) +
            ((view as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).flatMap { roots(g.getChildAt(it)) } } ?: emptyList())
        idleUntil {
            shown = ShadowDialog.getLatestDialog()?.window?.decorView?.let(::roots).orEmpty().flatMap { it.semanticsOwner.unmergedRootSemanticsNode.all() }
            found(shown) != null
        }
        assertEquals(R.id.bonus_balance_info, navController.currentDestination?.id)
        return found(shown) ?: error("not shown: ${shown.firstOrNull()?.texts()}")
    }

    /** Signed in from the drawer: the help's button copies the customer's number for the customer to quote. */
    @Test
    fun theHelpSheetCopiesTheCustomersNumber() {
        val activity = backend.signedInMainActivity { screen = it }
        activity.helpSheet(button("Customer number: 4711")).click()
        shadowOf(Looper.getMainLooper()).idle()
        val clipboard = activity.getSystemService(android.content.ClipboardManager::class.java)!!
        assertEquals("4711", clipboard.primaryClip?.getItemAt(0)?.text?.toString())
    }

    /** Nobody signed in: the copy button shows no number and is disabled. */
    @Test
    fun withoutASignedInCustomerTheHelpSheetHasNothingToCopy() {
        val button = start().helpSheet(button("Customer number: "))
        assertTrue(button.config.contains(SemanticsProperties.Disabled))
    }
}
