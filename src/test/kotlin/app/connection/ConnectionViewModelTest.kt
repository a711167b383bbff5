package app.connection

import android.content.Context
import android.net.ConnectivityManager
import android.os.Looper
import androidx.lifecycle.ViewModel
import app.di.allModules
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.rewedigital.katana.androidx.viewmodel.viewModelName
import org.rewedigital.katana.c_2
import org.rewedigital.katana.m_2
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ConnectionViewModelTest {

    @Test
    fun offlineDeviceIsReportedDisconnected() {
        val connectivity = RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        shadowOf(connectivity).setActiveNetworkInfo(null)
        // Resolved as the start tab resolves it.
        val key = m_2.a.b(ViewModel::class.java, viewModelName(ConnectionViewModel::class.java, null), null, null)
        val viewModel = c_2.f(allModules().f(), key, false, null).a() as ConnectionViewModel

        viewModel.start()
        var waits = 0
        while (viewModel.connectionState.value == null && waits++ < 200) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        viewModel.stop()

        assertEquals(ConnectionViewModel.ConnectionState.DISCONNECTED, viewModel.connectionState.value)
    }
}
