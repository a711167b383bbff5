package msco

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import backend.ShopBackend
import com.mineto.digital.msco.core.IntentProvider
import com.mineto.digital.msco.core.MscoSetup
import com.mineto.digital.msco.core.R
import com.mineto.digital.msco.core.site.SiteActivity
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
 * a store opens in Google Maps.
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
}
