package de.mineto.app.bonus.coupon.tabs

import android.os.Looper
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.getOrNull
import app.navigation.coupon.CouponNavigation
import app.navigation3.AppNavigator
import backend.ShopBackend
import de.mineto.app.app.view.MainActivity
import de.mineto.app.authentication.idleUntil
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
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/** The bonus coupons list with its tabs: opened as the start tab's coupons tile opens it, and a coupon's button. */
@RunWith(RobolectricTestRunner::class)
class PrivoZoTabsFragmentTest {
    private val backend = ShopBackend.start().withMember()

    private var screen: ActivityController<MainActivity>? = null

    @After
    fun stopBackend() {
        // Compose's main dispatcher is a static: work it still has posted when the looper is reset
        // for the next test leaves it stuck for the rest of the class: destroy the screen, then settle.
        screen?.pause()?.stop()?.destroy()
        backend.stop()
        settleMainLooper()
    }

    /** The tile's call (CouponNavigation.navigateToCoupons) in MainActivity's graph. */
    private fun MainActivity.openList() = also {
        AppNavigator(host.navController).settingsPage.navigateToCoupons()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(CouponNavigation.couponsDestination, host.navController.currentDestination?.id)
    }

    /** Nobody signed in: the list offers to join. */
    @Test
    fun theCouponsTileOpensTheListWhichOffersToJoinWhenNotSubscribed() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).also { screen = it }.setup().get().openList()
        val title = activity.getString(resources.R.string.landingTitle)
        activity.waitFor({ it is PrivoZoTabsFragment }) { all -> all.firstOrNull { title in it.texts() } }
    }

    /** Kim, a member signed in from the drawer: a coupon's button activates it at the backend, a second tap deactivates it. */
    @Test
    fun theCouponButtonActivatesAndThenDeactivatesAtTheBackend() {
        val activity = backend.signedInMainActivity { screen = it }.openList()
        val activations = backend.state.table("couponActivations")
        fun tap(label: Int) = activity.waitFor({ it is PrivoZoTabsFragment }) { all ->
            all.firstOrNull { it.config.getOrNull(SemanticsActions.OnClick) != null && it.texts() == listOf(activity.getString(label)) }
        }.click()

        tap(app.resources.ResourceIds.coupon)
        idleUntil { activations.isNotEmpty() }
        assertEquals(listOf("bc-2001"), activations.map { it["couponId"] })
        // The activated coupon moves to the list's second tab.
        activity.waitFor({ it is PrivoZoTabsFragment }, button("Activated (1)")).click()
        tap(app.resources.ResourceIds.activated)
        idleUntil { activations.isEmpty() }
        assertEquals(emptyList<Any?>(), activations.map { it["couponId"] })
    }
}
