package de.mineto.app.bonus.coupon.view

import android.os.Looper
import app.navigation3.AppNavigator
import backend.ShopBackend
import de.mineto.app.app.view.MainActivity
import de.mineto.app.authentication.idleUntil
import de.mineto.app.bonus.click
import de.mineto.app.bonus.host
import de.mineto.app.bonus.signedInMainActivity
import de.mineto.app.bonus.texts
import de.mineto.app.bonus.waitFor
import de.mineto.app.bonus.withMember
import de.mineto.app.settleMainLooper
import feature.FeatureSource
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.getOrNull
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/** The bonus overview (PrivoZoFragment at the coupon graph's orders_bonus): opened as CouponNavigation.navigateToBonus opens it. */
@RunWith(RobolectricTestRunner::class)
class PrivoZoFragmentTest {
    private val backend = ShopBackend.start().withMember()

    private var screen: ActivityController<MainActivity>? = null

    @After
    fun stopBackend() {
        screen?.pause()?.stop()?.destroy()
        backend.stop()
        settleMainLooper()
    }

    private fun MainActivity.openOverview() = also { AppNavigator(host.navController).settingsPage.navigateToBonus(FeatureSource.BONUS) }

    /** Nobody signed in: the overview offers to join (its landing). */
    @Test
    fun theOverviewOffersToJoinWhenNotSubscribed() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).also { screen = it }.setup().get().openOverview()
        val title = activity.getString(resources.R.string.landingTitle)
        activity.waitFor({ it is PrivoZoFragment }) { all -> all.firstOrNull { title in it.texts() } }
    }

    /** Kim, a member signed in from the drawer: the overview lists the coupons, and a coupon's own button activates it at the backend. */
    @Test
    fun aCouponsButtonOnTheOverviewActivatesItAtTheBackend() {
        val activity = backend.signedInMainActivity { screen = it }.openOverview()
        val activate = activity.getString(app.resources.ResourceIds.coupon)
        // The coupon's own button (the card around it opens the coupon's details).
        val button = activity.waitFor({ it is PrivoZoFragment }) { all ->
            all.firstOrNull { it.config.getOrNull(SemanticsActions.OnClick) != null && it.texts() == listOf(activate) }
        }
        val activations = backend.state.table("couponActivations")
        button.click()
        idleUntil { activations.isNotEmpty() }
        assertEquals(1, activations.size)
        assertTrue(activations.single()["couponId"] in listOf("bc-2001", "bc-2002"))
    }
}
