package de.mineto.app.dock

import android.os.Looper
import android.view.View
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.loyalty.bottominfo.BottomLoyaltyState
import app.navigation3.AppNavigator
import backend.ShopBackend
import de.mineto.app.R
import de.mineto.app.app.view.MainActivity
import de.mineto.app.authentication.idleUntil
import de.mineto.app.bonus.all
import de.mineto.app.bonus.click
import de.mineto.app.bonus.coupon.view.PrivoZoFragment
import de.mineto.app.bonus.host
import de.mineto.app.bonus.signedInMainActivity
import de.mineto.app.bonus.waitFor
import de.mineto.app.bonus.withMember
import de.mineto.app.settleMainLooper
import feature.FeatureSource
import loyalty.scan.LoyaltyScanViewModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowChoreographer
import java.time.Duration

/** The floating code buttons of the start tab, the perks tab and the bonus overview, tapped by a bonus member signed in from the drawer. */
@RunWith(RobolectricTestRunner::class)
class FloatingCodeButtonTest {
    private val backend = ShopBackend.start().withMember()
    private var screen: ActivityController<MainActivity>? = null

    /** The tiles' loading animations run for ever: frames one vsync apart let the looper idle. */
    @Before
    fun frames() = ShadowChoreographer.setPostFrameCallbackDelay(16)

    @After
    fun stop() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        screen?.pause()?.stop()?.destroy()
        backend.stop()
        settleMainLooper()
    }

    private val legacy = { fragment: Fragment -> fragment.javaClass.simpleName == "LegacySolriNixFragment" }

    /** The card screen (its legacy view while the feature is off) draws Kim's card code: her account id with her bonus registration. */
    private fun MainActivity.showsTheCardCode() {
        waitFor(legacy) { all -> all.firstOrNull { it.config.getOrNull(SemanticsProperties.ContentDescription) == listOf("Aztec code") } }
        val accountId = backend.state.table("accountIds").single { it["token"] == "t-kim" }["accountId"]
        val shown = ViewModelProvider(host.childFragmentManager.fragments.last(legacy))[LoyaltyScanViewModel::class.java].viewState.value
        assertEquals("REWEDTP#privileges:LOYALTY_PROGRAM#$accountId", (shown as BottomLoyaltyState.Content).aztecCode)
    }

    @Test
    fun bothFloatingCodeButtonsShowTheCustomersCardCode() {
        val activity = backend.signedInMainActivity { screen = it }
        activity.findViewById<View>(R.id.dockFloatingButton)!!.performClick()
        activity.showsTheCardCode()
        // The card screen's back (its top bar's only button) leaves it for the start tab.
        activity.waitFor(legacy) { all -> all.firstOrNull { it.config.getOrNull(SemanticsActions.OnClick) != null } }.click()
        idleUntil { activity.navController.currentDestination?.id == R.id.start }
        assertEquals(R.id.start, activity.navController.currentDestination?.id)

        activity.bottomNavigationView.selectedItemId = R.id.nav_graph_loyalty_points
        idleUntil { activity.findViewById<View>(R.id.floatingCodeButton) != null }
        activity.findViewById<View>(R.id.floatingCodeButton)!!.performClick()
        activity.showsTheCardCode()
    }

    /** The bonus overview (opened as CouponNavigation.navigateToBonus opens it, its push topics sheet on top): its code button. */
    @Test
    fun theBonusOverviewsCodeButtonShowsTheCustomersCardCode() {
        val activity = backend.signedInMainActivity { screen = it }
        AppNavigator(activity.host.navController).settingsPage.navigateToBonus(FeatureSource.BONUS)
        val label = listOf(activity.getString(de.mineto.app.style.R.string.loyalty_card_floating_button_content_description))
        // The button's own node: the innermost clickable around the icon that carries the label.
        activity.waitFor({ it is PrivoZoFragment }) { all ->
            all.lastOrNull { node -> node.config.getOrNull(SemanticsActions.OnClick) != null && node.all().any { it.config.getOrNull(SemanticsProperties.ContentDescription) == label } }
        }.click()
        activity.showsTheCardCode()
    }
}
