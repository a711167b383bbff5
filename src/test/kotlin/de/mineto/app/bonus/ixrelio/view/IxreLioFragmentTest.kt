package de.mineto.app.bonus.ixrelio.view

import android.os.Looper
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import androidx.fragment.app.Fragment
import app.navigation3.AppNavigator
import backend.ShopBackend
import de.mineto.app.R
import de.mineto.app.app.view.MainActivity
import de.mineto.app.authentication.idleUntil
import de.mineto.app.bonus.balance.view.BalanceFragment
import de.mineto.app.bonus.button
import de.mineto.app.bonus.click
import de.mineto.app.bonus.host
import de.mineto.app.bonus.signedInMainActivity
import de.mineto.app.bonus.texts
import de.mineto.app.bonus.waitFor
import de.mineto.app.bonus.withMember
import de.mineto.app.settleMainLooper
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowChoreographer

/** Redeeming the bonus balance (IxreLioFragment at bonus_ixrelio), opened by the balance screen's activate button. */
@RunWith(RobolectricTestRunner::class)
class IxreLioFragmentTest {
    /** Kim, a member, has collected 7,20 €. */
    private val backend = ShopBackend.start().withMember().apply {
        state.table("bonusTransactions") += mutableMapOf<String, Any?>(
            "token" to "t-kim", "id" to "x-1", "amount" to 720, "date" to "2026-12-01T10:00:00Z", "source" to "Markt Nordpark", "type" to "EARN",
        )
    }

    private var screen: ActivityController<MainActivity>? = null

    /** The screens' loading shimmers animate for ever: frames one vsync apart let the looper idle. */
    @Before
    fun frames() = ShadowChoreographer.setPostFrameCallbackDelay(16)

    @After
    fun stop() {
        screen?.pause()?.stop()?.destroy()
        backend.stop()
        settleMainLooper()
    }

    private val redeem = { fragment: Fragment -> fragment.javaClass.simpleName == "IxreLioFragment" }

    /** Signed in from the drawer: the balance tile's screen, its activate button, then [amount] (in cents) entered and the redeem button. */
    private fun redeem(amount: String): MainActivity {
        val activity = backend.signedInMainActivity { screen = it }
        AppNavigator(activity.host.navController).routeNavigation.navigateToBonus()
        activity.waitFor({ it is BalanceFragment }, button("Activate balance")).click()
        idleUntil { activity.host.navController.currentDestination?.id == R.id.bonus_ixrelio }
        activity.waitFor(redeem) { all -> all.firstOrNull { "Balance: 7,20 €" in it.texts() } }
        val field = activity.waitFor(redeem) { all -> all.firstOrNull { it.config.getOrNull(SemanticsActions.SetText) != null } }
        field.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(amount))
        shadowOf(Looper.getMainLooper()).idle()
        activity.waitFor(redeem, button("Activate")).click()
        return activity
    }

    /** 5 € of the 7,20 € activated: back on the balance screen, the backend's reserved amount is shown. */
    @Test
    fun anAmountEnteredIsActivatedAndTheBalanceShowsItReserved() {
        val activity = redeem("500")
        val reserved = activity.waitFor({ it is BalanceFragment }) { all -> all.firstOrNull { node -> node.texts().any { "are reserved for your next purchase." in it } } }
        assertEquals(R.id.orders_container, activity.host.navController.currentDestination?.id)
        assertEquals(500, backend.state.table("bonusBalances").single { it["token"] == "t-kim" }["activatedAmount"])
        assertTrue(reserved.texts().toString(), reserved.texts().any { "5,00 €" in it })
    }

    /** Below the minimum (2 €) the amount is refused with the hint, and nothing is activated. */
    @Test
    fun anAmountBelowTheMinimumIsRefused() {
        val activity = redeem("150")
        activity.waitFor(redeem) { all -> all.firstOrNull { "Please activate at least 2,00 €." in it.texts() } }
        assertEquals(R.id.bonus_ixrelio, activity.host.navController.currentDestination?.id)
        assertTrue(backend.state.table("bonusBalances").none { it["token"] == "t-kim" })
    }
}
