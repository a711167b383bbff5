package de.mineto.app.app.view

import android.os.Looper
import androidx.core.view.GravityCompat
import app.navigation6.NavDestinationIds
import backend.ShopBackend
import de.mineto.app.R
import de.mineto.app.authentication.idleUntil
import de.mineto.app.bonus.signedInMainActivity
import de.mineto.app.bonus.withMember
import de.mineto.app.settleMainLooper
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowChoreographer

/** The system back key (the activity's back dispatcher, as the device's key calls it), pressed by a bonus member signed in from the drawer. */
@RunWith(RobolectricTestRunner::class)
class BackKeyTest {
    private val backend = ShopBackend.start().withMember()
    private var screen: ActivityController<MainActivity>? = null

    /** The tiles' loading animations run for ever: frames one vsync apart let the looper idle. */
    @Before
    fun frames() = ShadowChoreographer.setPostFrameCallbackDelay(16)

    @After
    fun stop() {
        screen?.pause()?.stop()?.destroy()
        backend.stop()
        settleMainLooper()
    }

    @Test
    fun theBackKeyClosesTheDrawerFirstThenReturnsToThePageBefore() {
        val activity = backend.signedInMainActivity { screen = it }
        fun page() = activity.navController.currentDestination?.id
        fun back() {
            activity.onBackPressedDispatcher.onBackPressed()
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        }
        activity.bottomNavigationView.selectedItemId = R.id.nav_graph_loyalty_points
        idleUntil { page() != R.id.start }
        val tab = page()
        // The drawer's "My addresses", opened from the perks tab.
        val menu = activity.navigationView.menu
        idleUntil { menu.findItem(NavDestinationIds.infoItem) != null }
        assertTrue(menu.performIdentifierAction(NavDestinationIds.infoItem, 0))
        idleUntil { page() == R.id.checkoutAddress }

        // With the drawer open, back only closes it.
        activity.navDrawer.openDrawer(GravityCompat.START, false)
        shadowOf(Looper.getMainLooper()).idle()
        back()
        // Robolectric draws nothing: the drawer's slide runs as each drawn frame runs it.
        idleUntil { activity.navDrawer.computeScroll(); !activity.navDrawer.isDrawerOpen(GravityCompat.START) }
        assertFalse(activity.navDrawer.isDrawerOpen(GravityCompat.START))
        assertEquals(R.id.checkoutAddress, page())
        // Then it returns to the page the addresses were opened from, and from the tab's first page to the start tab.
        back()
        assertEquals(tab, page())
        back()
        assertEquals(R.id.start, page())
        assertFalse(activity.isFinishing)
        // On the start page the navigation library leaves the back key to the activity, which closes.
        back()
        assertTrue(activity.isFinishing)
    }
}
