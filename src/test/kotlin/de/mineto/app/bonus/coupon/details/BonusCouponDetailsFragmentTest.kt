package de.mineto.app.bonus.coupon.details

import android.os.Looper
import app.navigation.coupon.CouponNavigation
import app.navigation3.AppNavigator
import backend.ShopBackend
import de.mineto.app.app.view.MainActivity
import de.mineto.app.authentication.idleUntil
import de.mineto.app.bonus.button
import de.mineto.app.bonus.click
import de.mineto.app.bonus.coupon.tabs.PrivoZoTabsFragment
import de.mineto.app.bonus.host
import de.mineto.app.bonus.signedInMainActivity
import de.mineto.app.bonus.texts
import de.mineto.app.bonus.waitFor
import de.mineto.app.bonus.withMember
import de.mineto.app.settleMainLooper
import feature.FeatureSource
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog

/** A coupon's details (BonusCouponDetailsFragment), for Kim, a member signed in from the drawer, with the coupons list (as the start tab's tile opens it) loaded. */
@RunWith(RobolectricTestRunner::class)
class BonusCouponDetailsFragmentTest {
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

    private fun openList(): Pair<MainActivity, AppNavigator> {
        val activity = backend.signedInMainActivity { screen = it }
        val navigator = AppNavigator(activity.host.navController).also { it.settingsPage.navigateToCoupons() }
        return activity to navigator
    }

    /** The list's coupon card opens its details. */
    @Test
    fun aCouponOfTheListShowsItsDetails() {
        val (activity, _) = openList()
        activity.waitFor({ it is PrivoZoTabsFragment }, button("2-fach Punkte auf Kaffee")).click()
        idleUntil { activity.host.navController.currentDestination?.id == CouponNavigation.couponDetailDestination }
        val shown = activity.waitFor({ it is BonusCouponDetailsFragment }) { all -> all.firstOrNull { "Einmal einlösbar" in it.texts() } }
        assertTrue(shown.texts().toString(), shown.texts().containsAll(listOf("2-fach Punkte auf Kaffee", "Einmal einlösbar", "Bis Sonntag")))
    }

    /** A coupon the list does not hold (as a link names it): the screen closes and the list shows its invalid-coupon dialog. */
    @Test
    fun anUnknownCouponClosesTheDetailsAndMarksTheCouponInvalid() {
        val (activity, navigator) = openList()
        activity.waitFor({ it is PrivoZoTabsFragment }, button("2-fach Punkte auf Kaffee"))
        navigator.settingsPage.navigateToCouponDetail("bc-9999", FeatureSource.BONUS)
        val invalid = activity.getString(app.resources.ResourceIds.couponInvalidTitle)
        idleUntil { invalid in ShadowDialog.getShownDialogs().flatMap { de.mineto.app.LaunchApp.composeTexts(it.window!!.decorView) } }
        assertEquals(CouponNavigation.couponsDestination, activity.host.navController.currentDestination?.id)
        assertTrue(invalid in ShadowDialog.getShownDialogs().flatMap { de.mineto.app.LaunchApp.composeTexts(it.window!!.decorView) })
    }
}
