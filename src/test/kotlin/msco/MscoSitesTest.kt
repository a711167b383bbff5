package msco

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import backend.ShopBackend
import com.mineto.digital.msco.core.IntentProvider
import com.mineto.digital.msco.core.MscoSetup
import com.mineto.digital.msco.core.R
import com.mineto.digital.msco.core.site.GpsSiteRepository
import com.mineto.digital.msco.core.site.SiteActivity
import com.mineto.digital.msco.core.site.SiteDetectionState
import com.mineto.digital.msco.core.site.location.DeviceLocationPermissionChecker
import com.mineto.digital.msco.util.util.ContextProvider
import environment.EnvironmentSettings
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.time.Duration

/**
 * The scan-and-go SDK's stores screen. Nothing in the app opens it, so it is started with the
 * intent that the SDK's IntentProvider holds for it. Its list tab lists the stores with scan-and-go;
 * a store opens in Google Maps. The SDK's GPS site detection looks up the stores near each location fix.
 */
@RunWith(RobolectricTestRunner::class)
class MscoSitesTest {

    private val app by lazy { RuntimeEnvironment.getApplication() }
    private lateinit var backend: ShopBackend
    private val screens = mutableListOf<ActivityController<*>>()

    companion object {
        /** Retrofit hands the SDK's answers to the main thread when it takes the VM for a device's. */
        @JvmStatic
        @BeforeClass
        fun runLikeOnADevice() {
            System.setProperty("java.vm.name", "Dalvik")
        }
    }

    @Before
    fun setUp() {
        backend = ShopBackend.start()
        runBlocking { MscoSetup.doSetup(app, EnvironmentSettings.backendBaseUrl) {} }
        MscoSetup.setApiBaseUrl(backend.baseUrl)
        ContextProvider.setContext(app)
        IntentProvider.initializeDefaults(app)
    }

    @After
    fun stop() {
        screens.forEach { it.pause().stop().destroy() }
        shadowOf(Looper.getMainLooper()).idle()
        backend.stop()
    }

    private fun idleUntil(done: () -> Boolean) {
        val until = System.currentTimeMillis() + 20_000
        while (!done()) {
            check(System.currentTimeMillis() < until) { "timed out" }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
            Thread.sleep(10)
        }
    }

    private fun texts(view: View): List<String> = when (view) {
        is TextView -> if (view.isShown) listOf(view.text.toString()) else emptyList()
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun texts(activity: Activity) = texts(activity.window.decorView)

    /** The innermost clickable view showing [text]. */
    private fun clickableWith(view: View, text: String): View? {
        val inner = (view as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { clickableWith(g.getChildAt(it), text) } }
        return inner ?: view.takeIf { it.isClickable && it.isShown && text in texts(it) }
    }

    @Test
    fun theListTabListsTheStoresAndAStoreOpensInMaps() {
        val sites = Robolectric.buildActivity(SiteActivity::class.java, IntentProvider.getIntent(IntentProvider.Type.SITE))
            .also { screens += it }.setup().get()
        val listTab = sites.getString(R.string.sc_store_tab_list)
        idleUntil { listTab in texts(sites) }
        clickableWith(sites.window.decorView, listTab)!!.performClick()
        idleUntil { "Hafenstraße 12" in texts(sites) }

        clickableWith(sites.window.decorView, "Hafenstraße 12")!!.performClick()
        val maps = shadowOf(sites).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, maps.action)
        assertTrue(maps.dataString, maps.data!!.getQueryParameter("query") == "50.9313,6.9614")
    }

    @Test
    fun aLocationFixWithNoStoreNearbyKeepsTheGpsDetectionWaitingForTheNextFix() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        shadowOf(app.getSystemService(LocationManager::class.java)).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        // Waiting for a site, as the detection is once the location permission is granted (its setup asks for no Bluetooth).
        val detection = GpsSiteRepository().apply { permissionChecker = DeviceLocationPermissionChecker(false) }
        detection.transitionIfPossible(SiteDetectionState.ReadyForSiteDetection)
        detection.transitionIfPossible(SiteDetectionState.WaitingForSiteDetection)

        // A fix in the city, some 700 m from the store: no store within 100 m.
        detection.loadNearbySites(Location("gps").apply { latitude = 50.9375; longitude = 6.9603 })
        val answered = System.currentTimeMillis() + 2_000
        while (System.currentTimeMillis() < answered && detection.siteDetectionState.value == SiteDetectionState.WaitingForSiteDetection) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(10)
        }
        assertEquals(SiteDetectionState.WaitingForSiteDetection, detection.siteDetectionState.value)

        // A fix at the store finds it.
        detection.loadNearbySites(Location("gps").apply { latitude = 50.9313; longitude = 6.9614 })
        idleUntil { detection.detectedSite != null }
        assertEquals("m-1001", detection.detectedSite!!.externalIdentifier)
    }
}
