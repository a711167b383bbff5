/*
 * Launches MainActivity with a VIEW intent for an offer or product link while a local backend
 * runs. Each test checks that navigation lands on the matching destination and that the screen
 * later shows the milk product. Both poll for up to 60 seconds, advancing the main looper by 50 ms
 * and sleeping 20 ms each round. After each test the looper is idled, the built screen is
 * destroyed, the backend is stopped and the main looper is settled.
 */
package app.navigation3

import android.content.Intent
import android.net.Uri
import android.os.Looper
import androidx.navigation.fragment.NavHostFragment
import app.market5.GalviRia
import app.res.KatanaApplication
import backend.ShopBackend
import de.mineto.app.LaunchApp
import de.mineto.app.R
import de.mineto.app.app.view.MainActivity
import de.mineto.app.productdetails.details.view.ShopProductDetailsFragment
import android.widget.TextView
import de.mineto.app.settleMainLooper
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.job
import app.fulfillment.FulfillmentAction
import app.market.DeliveryMode
import app.market.FulfillmentType
import app.market.LocationType
import app.selectedmarket.SelectedEComMarketData
import profile.UserProfileStore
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
import java.time.Duration

/** Offer and product links handed to MainActivity open their screens in the running app. */
@RunWith(RobolectricTestRunner::class)
class AppLinkTest {
    private val backend = ShopBackend.start()

    /**
     * Holds whichever activity controller the test built, so teardown can destroy it; it stays
     * null when no activity was built.
     */
    private var screen: ActivityController<MainActivity>? = null

    @After
    fun stopBackend() {
        // Lets one second of posted main-thread work run before the screen is torn down.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // Compose's main dispatcher is a static: work it still has posted when the looper is reset
        // for the next test leaves it stuck for the rest of the class: destroy the screen, then settle.
        screen?.pause()?.stop()?.destroy()
        backend.stop()
        // Runs last, after the screen is destroyed and the backend is stopped.
        settleMainLooper()
    }

    @Test
    fun anOfferLinkOpensTheOffersDetails() {
        // Market m-1002 is selected before the activity is built, so the selection is in place
        // when the link is handled.
        runBlocking { (ComponentContext.resolve(KatanaApplication.component().context(), Key.of(GalviRia::class.java, null)).value as GalviRia).selectMarket("m-1002") }
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("https://shop.grocer.example/offers/1000003"))
        // The controller is stored before setup runs, so teardown can destroy the activity even if
        // setup throws.
        val activity = Robolectric.buildActivity(MainActivity::class.java, link).also { screen = it }.setup().get()
        // Running the queued main-thread tasks lets navigation to the link finish before the
        // destination is checked.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(R.id.offerNan, activity.navController.currentDestination?.id)

        var texts = emptyList<String>()
        val deadline = System.currentTimeMillis() + 60_000
        // Stops at the deadline or once the price text appears; the assertion after the loop
        // reports whatever was last seen.
        while (System.currentTimeMillis() < deadline && "0,99 €" !in texts) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(20)
            // Reads the texts of the nav host's top fragment, with an empty list while it has no
            // view.
            texts = (activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment)
                .childFragmentManager.fragments.lastOrNull()?.view?.let { LaunchApp.composeTexts(it) }.orEmpty()
        }
        // The loop waits only for the price, while this also requires the product name.
        assertTrue(texts.toString(), texts.containsAll(listOf("Frische Vollmilch 3,5% 1l", "0,99 €")))
    }

    @Test
    fun aProductLinkOpensTheProductsDetails() {
        // The details need the basket, and so a selected shop market.
        val shopState = ComponentContext.resolve(KatanaApplication.component().context(), Key.of(UserProfileStore::class.java, null)).value as UserProfileStore
        // Every child job currently running in the store's scope is joined before the pickup
        // address for m-1001 is written. After that, the component's FulfillmentAction is invoked
        // with PICKUP.
        runBlocking {
            (shopState as CoroutineScope).coroutineContext.job.children.forEach { it.join() }
            shopState.updateAddress(SelectedEComMarketData(DeliveryMode.PICKUP, FulfillmentType.PICKUP, LocationType.UNKNOWN, "50667", "50667", "m-1001", null, null, null, null))
            (ComponentContext.resolve(KatanaApplication.component().context(), Key.of(FulfillmentAction::class.java, null)).value as FulfillmentAction)(FulfillmentType.PICKUP)
        }
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("https://shop.grocer.example/products/p-3"))
        // As above, the controller is stored before setup so teardown can reach it.
        val activity = Robolectric.buildActivity(MainActivity::class.java, link).also { screen = it }.setup().get()
        // Running queued main-thread tasks completes navigation to the product link before the
        // destination check.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(R.id.product, activity.navController.currentDestination?.id)

        // last() throws when the nav host has no fragments, and the cast fails if another screen
        // is on top.
        val details = (activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment)
            .childFragmentManager.fragments.last() as ShopProductDetailsFragment
        // Re-reads the title on every call; the result is null while the fragment's view or the
        // text view is missing.
        val title = { details.view?.findViewById<TextView>(de.mineto.app.productdetails.R.id.productDetailsTitle)?.text?.toString() }
        val deadline = System.currentTimeMillis() + 60_000
        // Polls until the title matches or the deadline passes; the assertion below then reports
        // the last title.
        while (System.currentTimeMillis() < deadline && title() != "Frische Vollmilch 3,5% 1l") {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(20)
        }
        assertEquals("Frische Vollmilch 3,5% 1l", title())
    }
}
