/*
 * Checks that ConnectionViewModel, resolved the way the start tab resolves it, reports
 * DISCONNECTED while the device has no active network. start begins observing, the test polls for
 * a state, and stop ends the observation before the check.
 */
package app.connection

import android.content.Context
import android.net.ConnectivityManager
import android.os.Looper
import androidx.lifecycle.ViewModel
import app.di.allModules
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.rewedigital.katana.ComponentContext
import org.rewedigital.katana.Key
import org.rewedigital.katana.androidx.viewmodel.viewModelName
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ConnectionViewModelTest {

    @Test
    fun offlineDeviceIsReportedDisconnected() {
        val connectivity = RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // No active network info means the device is offline.
        shadowOf(connectivity).setActiveNetworkInfo(null)
        // Resolved as the start tab resolves it.
        val key = Key.of(ViewModel::class.java, viewModelName(ConnectionViewModel::class.java, null), null, null)
        val viewModel = ComponentContext.resolve(allModules().context(), key, false, null).value as ConnectionViewModel

        viewModel.start()
        var waits = 0
        // Up to 200 rounds of running the main looper and sleeping 10 ms, ending once any state
        // arrives.
        while (viewModel.connectionState.value == null && waits++ < 200) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        viewModel.stop()

        assertEquals(ConnectionViewModel.ConnectionState.DISCONNECTED, viewModel.connectionState.value)
    }
}
