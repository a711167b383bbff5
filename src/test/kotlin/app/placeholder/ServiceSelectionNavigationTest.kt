/*
 * Hosts two fragments in one activity and checks that a selection set by one through
 * ServiceSelectionNavigation reaches the listener the other registered, delivered as the pickup
 * flag and zip code.
 */
package app.placeholder

import android.os.Looper
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ServiceSelectionNavigationTest {

    @Test
    fun theSelectionReachesTheScreenThatOpenedTheFlow() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val opener = Fragment()
        val flow = Fragment()
        // commitNow attaches both fragments synchronously, so both sit in the activity's fragment
        // manager before observeResult registers.
        activity.supportFragmentManager.beginTransaction().add(opener, "opener").add(flow, "flow").commitNow()
        var received: Pair<Boolean, String?>? = null
        // received stays null unless the callback runs, so the final assertion also catches a
        // result that never arrives.
        ServiceSelectionNavigation.observeResult(opener) { isPickup, zipCode -> received = isPickup to zipCode }

        ServiceSelectionNavigation.setServiceSelectionResult(flow, isPickup = true, zipCode = "50667")
        // Runs pending main-looper work, so any delivery queued there has reached the listener
        // before the check.
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(true to "50667", received)
    }
}
