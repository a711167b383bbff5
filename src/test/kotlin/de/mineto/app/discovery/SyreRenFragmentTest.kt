package de.mineto.app.discovery

import android.os.Looper
import app.market5.GalviRia
import app.res.KatanaApplication
import backend.ShopBackend
import de.mineto.app.LaunchApp
import de.mineto.app.R
import de.mineto.app.app.view.MainActivity
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.rewedigital.katana.c_2
import org.rewedigital.katana.m_2
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The shop tab: its overview (SyreRenFragment) shows the backend's categories for the selected market. */
@RunWith(RobolectricTestRunner::class)
class SyreRenFragmentTest {
    private val backend = ShopBackend.start()

    @After
    fun stopBackend() = backend.stop()

    private fun shopTab(): MainActivity {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        activity.bottomNavigationView.selectedItemId = R.id.shop
        shadowOf(Looper.getMainLooper()).idle()
        return activity
    }

    private fun textsOnceLoaded(activity: MainActivity, expected: String): List<String> {
        var texts = emptyList<String>()
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idle()
            texts = LaunchApp.composeTexts(activity.window.decorView)
            if (expected in texts) return texts
            Thread.sleep(50)
        }
        return texts
    }

    @Test
    fun theShopTabShowsTheCategoriesOfTheSelectedMarket() {
        runBlocking { (c_2.f(KatanaApplication.component().f(), m_2.b(GalviRia::class.java, null)).a() as GalviRia).selectMarket("m-1001") }
        val activity = shopTab()
        assertEquals(R.id.home, activity.navController.currentDestination?.id)

        val texts = textsOnceLoaded(activity, "Obst & Gemüse")
        assertTrue(texts.toString(), texts.containsAll(listOf("Obst & Gemüse", "Milchprodukte", "Brot & Backwaren")))
    }

}
