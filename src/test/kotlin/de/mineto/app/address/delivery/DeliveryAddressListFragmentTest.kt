/*
 * Starts the main activity against a local shop backend seeded with a customer and a bonus account
 * that share one token. It signs in through the drawer with shared helpers and then taps the
 * drawer entry that leads to the address list. The test polls until the entry exists and then
 * until the list's RecyclerView has rows, and checks the destination and the name, street and city
 * of the single row. After each test the activity goes through pause, stop and destroy, then the
 * backend is stopped and the main looper settled, in that order.
 */
package de.mineto.app.address.delivery

import android.os.Looper
import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import app.navigation6.NavDestinationIds
import backend.ShopBackend
import de.mineto.app.R
import de.mineto.app.app.view.MainActivity
import de.mineto.app.authentication.idleUntil
import de.mineto.app.authentication.signInFromTheDrawer
import de.mineto.app.settleMainLooper
import java.time.Duration
import java.time.Instant
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowChoreographer

/**
 * The customer's addresses as the side drawer opens them: a bonus member signed in from the drawer taps its addresses entry
 * (DrawerController → AddressNavigation.navigateToCheckoutAddress → nav_graph_checkout's `checkoutAddress`, DeliveryAddressListFragment).
 */
@RunWith(RobolectricTestRunner::class)
class DeliveryAddressListFragmentTest {
    /**
     * The sign-in below submits this customer's login name and password, and the token ties the
     * customer to the bonus account.
     */
    private val backend = ShopBackend.start().apply {
        state.table("customers") += mutableMapOf<String, Any?>("token" to "t-kim", "id" to "u-1", "customerNumber" to "4711",
            "loginName" to "kim@example.org", "password" to "secret", "firstName" to "Kim", "lastName" to "Berg", "salutation" to "mrs")
        // A member of the bonus programme: the drawer's account group holds the addresses entry.
        state.table("bonusAccounts") += mutableMapOf<String, Any?>("token" to "t-kim", "reweId" to "b-1", "firstName" to "Kim",
            "lastName" to "Berg", "registrationDate" to Instant.now().minus(Duration.ofDays(2)).toString())
    }

    /**
     * Lets teardown destroy the activity. It stays null if the test failed before building it, and
     * then only the backend is stopped and the looper settled.
     */
    private var screen: ActivityController<MainActivity>? = null

    @After
    fun stop() {
        screen?.pause()?.stop()?.destroy()
        backend.stop()
        // Settling last lets work posted during destroy and backend shutdown run within this test.
        settleMainLooper()
    }

    @Test
    fun theDrawersAddressesEntryListsTheCustomersAddresses() {
        // Posted frame callbacks run 16 ms of looper time later, so they fire only as polling
        // advances the looper's clock.
        ShadowChoreographer.setPostFrameCallbackDelay(16)
        val activity = Robolectric.buildActivity(MainActivity::class.java).also { screen = it }.setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        activity.signInFromTheDrawer(backend, mapOf("username" to "kim@example.org", "password" to "secret"))
        val menu = activity.navigationView.menu
        // The wait ends when the menu holds the entry, which shows that sign-in has updated the
        // drawer.
        idleUntil { menu.findItem(NavDestinationIds.infoItem) != null }
        assertEquals("My addresses", menu.findItem(NavDestinationIds.infoItem).title)

        assertTrue(menu.performIdentifierAction(NavDestinationIds.infoItem, 0))
        val host = activity.supportFragmentManager.fragments.filterIsInstance<NavHostFragment>().single()
        // The list is looked up in the nav host's topmost child fragment on each call, because
        // navigation replaces that fragment.
        fun rows() = host.childFragmentManager.fragments.lastOrNull()?.view?.findViewById<RecyclerView>(R.id.recyclerView)
        // Waits for at least one laid-out row, not for a final count; the count is checked at the
        // end.
        idleUntil { (rows()?.childCount ?: 0) > 0 }
        assertEquals(R.id.checkoutAddress, activity.navController.currentDestination?.id)
        // The seed's delivery address addr-d1, the only one.
        val row = rows()!!.getChildAt(0)
        assertEquals(listOf("Erika Muster", "Domstraße 4", "50667 Köln"),
            listOf(R.id.addressName, R.id.addressStreet, R.id.addressCity).map { row.findViewById<TextView>(it)!!.text.toString() })
        assertEquals(1, rows()!!.childCount)
    }
}
