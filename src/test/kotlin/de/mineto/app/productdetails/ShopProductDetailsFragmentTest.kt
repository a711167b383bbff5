package de.mineto.app.productdetails

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import app.navigation3.AppNavigator
import backend.ShopBackend
import de.mineto.app.R
import de.mineto.app.app.view.MainActivity
import de.mineto.app.productdetails.details.view.ShopProductDetailsFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** A product tile's navigation (DiscoveryNavigator.navigateToProduct) opens the product's details from the backend. */
@RunWith(RobolectricTestRunner::class)
class ShopProductDetailsFragmentTest {
    private val backend = ShopBackend.start()

    @After
    fun stopBackend() = backend.stop()

    private fun views(view: View): List<View> =
        listOf(view) + if (view is ViewGroup) (0 until view.childCount).flatMap { views(view.getChildAt(it)) } else emptyList()

    private fun texts(view: View) = views(view).filter { it.isShown }.mapNotNull { (it as? TextView)?.text?.toString() }

    /** Idles the main looper until [done] holds (the backend answers on other threads), at most 60 s. */
    private fun idleUntil(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 60_000
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            if (done()) return
            Thread.sleep(20)
        }
    }

    private fun currentFragment(activity: MainActivity) =
        activity.supportFragmentManager.fragments.filterIsInstance<NavHostFragment>().single().childFragmentManager.fragments.lastOrNull()

    /** Opens the shop tab, then a product the way a tile does. */
    private fun openProduct(productId: String): MainActivity {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        activity.bottomNavigationView.selectedItemId = R.id.shop
        shadowOf(Looper.getMainLooper()).idle()
        AppNavigator(activity.navController).sharePage.navigateToProduct(productId, activity.resources)
        idleUntil { currentFragment(activity) is ShopProductDetailsFragment && currentFragment(activity)?.view != null }
        assertEquals(R.id.product, activity.navController.currentDestination?.id)
        return activity
    }

    @Test
    fun aProductsDetailsShowItsNameAndPrice() {
        val activity = openProduct("p-3")
        val view = { currentFragment(activity)!!.requireView() }
        idleUntil { texts(view()).contains("Frische Vollmilch 3,5% 1l") }

        val texts = texts(view())
        assertTrue(texts.toString(), texts.contains("Frische Vollmilch 3,5% 1l"))
        // The seed's price in cents, formatted for Germany.
        assertTrue(texts.toString(), texts.any { it.startsWith("1,19") })
    }

    @Test
    fun anUnknownProductShowsTheLoadingError() {
        val activity = openProduct("p-unbekannt")
        val error = { currentFragment(activity)!!.requireView().findViewById<View>(de.mineto.app.productdetails.R.id.productDetailsError)!! }
        idleUntil { error().visibility == View.VISIBLE }

        assertEquals(View.VISIBLE, error().visibility)
        assertTrue(texts(currentFragment(activity)!!.requireView()).contains("Das Produkt konnte nicht geladen werden."))
    }
}
