/*
 * Drives ValnoTraScannerActivity under Robolectric, with camera permission granted and the SDK
 * pointed at a local shop backend, feeding codes in through CameraStandIn.scan. setUp leaves any
 * market first, so MarketRepository's market is null unless a scan checks in. A code with the MSCO
 * prefix naming a known market checks in and finishes the activity. Other codes and unknown
 * markets set an error message in the view model's UI state, and that message clears after a
 * while.
 */
package msco

import android.Manifest
import android.os.Looper
import androidx.lifecycle.ViewModelProvider
import backend.ShopBackend
import com.mineto.digital.msco.core.MscoSetup
import com.mineto.digital.msco.core2.scanner.ui.CameraStandIn
import com.mineto.digital.msco.core2.valnotra.MarketRepository
import com.mineto.digital.msco.core2.valnotra.codescan.ValnoTraScannerActivity
import com.mineto.digital.msco.core2.valnotra.codescan.ValnoTraScannerViewModel
import com.mineto.digital.msco.core2.valnotra.codescan.ui.model.ValnoTraScreenState.ValnoTraScanErrorType
import com.mineto.digital.msco.util.util.ContextProvider
import environment.EnvironmentSettings
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Check-in to a store by scanning its code (ValnoTraScannerActivity, the camera a stand-in handing the code). */
@RunWith(RobolectricTestRunner::class)
class MscoCheckInTest {

    private val app by lazy { RuntimeEnvironment.getApplication() }
    private lateinit var backend: ShopBackend

    companion object {
        /** Retrofit hands the SDK's answers to the main thread when it takes the VM for a device's. */
        @JvmStatic
        @BeforeClass
        fun runLikeOnADevice() {
            // Set in BeforeClass, so it applies before setUp configures the SDK.
            System.setProperty("java.vm.name", "Dalvik")
        }
    }

    @Before
    fun setUp() {
        backend = ShopBackend.start()
        runBlocking { MscoSetup.doSetup(app, EnvironmentSettings.backendBaseUrl) {} }
        MscoSetup.setApiBaseUrl(backend.baseUrl)
        ContextProvider.setContext(app)
        // Granted on the application, so the activity finds the camera permission already held.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        // Leaving any market keeps the null checks below meaningful, whatever a previous test
        // checked into.
        MarketRepository.instance.leaveMarket()
    }

    @After
    fun stopBackend() = backend.stop()

    private fun idleUntil(done: () -> Boolean) {
        val until = System.currentTimeMillis() + 10_000
        while (!done()) {
            check(System.currentTimeMillis() < until) { "timed out" }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(10)
        }
    }

    @Test
    fun scanningTheStoresCodeChecksInAndClosesTheScanner() {
        // setup() takes the activity through create, start and resume, so it is ready to take
        // scans.
        val scanner = Robolectric.buildActivity(ValnoTraScannerActivity::class.java).setup().get()

        CameraStandIn.scan("MSCO=m-1001")
        idleUntil { scanner.isFinishing }
        // The identifier after the prefix is the market checked into.
        assertEquals("m-1001", MarketRepository.instance.market.value!!.wwIdent)
    }

    @Test
    fun aCodeOfAnotherKindOrAnUnknownStoreShowsAnErrorForAWhile() {
        val controller = Robolectric.buildActivity(ValnoTraScannerActivity::class.java).setup()
        // A provider on the activity returns the same view model instance the activity uses.
        val viewModel = ViewModelProvider(controller.get())[ValnoTraScannerViewModel::class.java]

        CameraStandIn.scan("4000000000017")
        // One drain of the looper is enough here: the wrong-kind error is asserted right after it,
        // without waiting.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(ValnoTraScanErrorType.WRONG_CODE_SCANNED, viewModel.uiState.value.errorMessage)
        // While the message shows, further codes are not looked at.
        CameraStandIn.scan("MSCO=m-1001")
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(MarketRepository.instance.market.value)
        // Advancing the looper's clock by three seconds lets the message's display time run out.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        assertNull(viewModel.uiState.value.errorMessage)

        // The lowercase prefix is still read as a store code, as the expected error is
        // MARKET_NOT_FOUND rather than WRONG_CODE_SCANNED.
        CameraStandIn.scan("msco=m-9999")
        idleUntil { viewModel.uiState.value.errorMessage != null }
        assertEquals(ValnoTraScanErrorType.MARKET_NOT_FOUND, viewModel.uiState.value.errorMessage)
        // An unknown market keeps the scanner open and checks in nowhere.
        assertFalse(controller.get().isFinishing)
        assertNull(MarketRepository.instance.market.value)
        // Takes the activity through pause, stop and destroy before the test ends.
        controller.pause().stop().destroy()
    }
}
