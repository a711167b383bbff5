package de.mineto.app.discovery

import android.os.Looper
import app.fulfillment.FulfillmentAction
import app.market.DeliveryMode
import app.market.FulfillmentType
import app.market.LocationType
import app.selectedmarket.SelectedEComMarketData
import app.res.KatanaApplication
import backend.ShopBackend
import de.mineto.app.LaunchApp
import de.mineto.app.R
import de.mineto.app.app.view.MainActivity
import de.mineto.app.settleMainLooper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.job
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.rewedigital.katana.ComponentContext
import org.rewedigital.katana.Key
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import profile.UserProfileStore

/** The shop tab: its overview (SyreRenFragment) shows the backend's categories for the selected market. */
@RunWith(RobolectricTestRunner::class)
class SyreRenFragmentTest {
    private val backend = ShopBackend.start()

    private var screen: ActivityController<MainActivity>? = null

    @After
    fun stopBackend() {
        // Compose's main dispatcher is a static: work it still has posted when the looper is reset
        // for the next test leaves it stuck for the rest of the class: destroy the screen, then settle.
        screen?.pause()?.stop()?.destroy()
        backend.stop()
        settleMainLooper()
    }

    private fun shopTab(): MainActivity {
        val activity = Robolectric.buildActivity(MainActivity::class.java).also { screen = it }.setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        activity.bottomNavigationView.selectedItemId = R.id.shop
        shadowOf(Looper.getMainLooper()).idle()
        return activity
    }

    private fun textsOnceLoaded(activity: MainActivity, expected: String): List<String> {
        var texts = emptyList<String>()
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50))
            texts = LaunchApp.composeTexts(activity.window.decorView)
            if (expected in texts) return texts
            Thread.sleep(50)
        }
        return texts
    }

    private fun selectService(serviceType: DeliveryMode, marketType: FulfillmentType) {
        val shopState = ComponentContext.resolve(KatanaApplication.component().context(), Key.of(UserProfileStore::class.java, null)).value as UserProfileStore
        runBlocking {
            (shopState as CoroutineScope).coroutineContext.job.children.forEach { it.join() }
            shopState.updateAddress(SelectedEComMarketData(serviceType, marketType, LocationType.UNKNOWN, "50667", "50667", "m-1001", null, null, null, null))
            // A returning customer: the market type's service info was shown before (its dialog comes with the market part).
            (ComponentContext.resolve(KatanaApplication.component().context(), Key.of(FulfillmentAction::class.java, null)).value as FulfillmentAction)(marketType)
        }
    }

    @Test
    fun theShopTabShowsTheCategoriesOfTheSelectedMarket() {
        selectService(DeliveryMode.PICKUP, FulfillmentType.PICKUP)
        val activity = shopTab()
        assertEquals(R.id.home, activity.navController.currentDestination?.id)

        val texts = textsOnceLoaded(activity, "Obst & Gemüse")
        assertTrue(texts.toString(), texts.containsAll(listOf("Obst & Gemüse", "Milchprodukte", "Brot & Backwaren")))
        // A pickup market has no third (online offers) tile.
        assertTrue(texts.toString(), texts.none { it.endsWith("Angebote") })
    }

    @Test
    fun aDeliveryMarketAlsoShowsTheOnlineOffersTile() {
        selectService(DeliveryMode.DELIVERY, FulfillmentType.DELIVERY)
        val texts = textsOnceLoaded(shopTab(), "Obst & Gemüse")
        assertTrue(texts.toString(), texts.any { it.endsWith("Angebote") })
    }
}
