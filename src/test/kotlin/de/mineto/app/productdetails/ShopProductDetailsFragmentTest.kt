/*
 * Drives the product details screen end to end under Robolectric against an in-process
 * ShopBackend. Each test first writes a market into UserProfileStore and applies its fulfillment
 * type, then builds MainActivity, optionally signs in, switches to the shop tab and navigates to
 * one product. It then polls the main looper until the details fragment's view reflects the
 * backend's answer. Assertions read the shown text of the view tree, the visibility of notice
 * views, and the backend's own tables for basket and favourite-list changes. The activity and the
 * backend are torn down after every test in stopBackend.
 */
package de.mineto.app.productdetails

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.customer.CustomerInfo
import app.login2.AuthState
import app.fulfillment.FulfillmentAction
import app.market.DeliveryMode
import app.market.FulfillmentType
import app.market.LocationType
import app.navigation3.AppNavigator
import app.res.KatanaApplication
import app.selectedmarket.SelectedEComMarketData
import backend.ShopBackend
import de.mineto.app.R
import de.mineto.app.app.view.MainActivity
import de.mineto.app.data.address.model.Salutation
import de.mineto.app.imagegallery.thumbimagegallery.view.ThumbnailImageGalleryFragment
import de.mineto.app.productdetails.details.view.ShopProductDetailsFragment
import de.mineto.app.productdetails.hazards.view.ShopProductHazardsFragment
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
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import profile.UserProfileStore
import viewmodel.BonusViewModel
import java.time.Duration
import de.mineto.app.productdetails.R as DetailsR

/**
 * A product tile's navigation (DiscoveryNavigator.navigateToProduct) opens the product's details
 * (ShopProductDetailsViewModel over the backend): price, notices, images, and its quantity in the
 * basket, changed by plus and minus.
 */
@RunWith(RobolectricTestRunner::class)
class ShopProductDetailsFragmentTest {
    /**
     * JUnit 4 builds a new test-class instance per test method, so every test gets its own
     * backend; its tables are what the basket and favourite tests read back.
     */
    private val backend = ShopBackend.start()

    /**
     * Kept so teardown can end the activity's lifecycle; it stays null when a test fails before
     * building the activity, hence the safe calls below.
     */
    private var screen: ActivityController<MainActivity>? = null

    @After
    fun stopBackend() {
        // The activity is paused, stopped and destroyed while the backend still runs; only then is
        // the backend stopped and the main looper settled.
        screen?.pause()?.stop()?.destroy()
        backend.stop()
        settleMainLooper()
    }

    /**
     * Blocks until the address is stored and the fulfillment action has run; openProduct calls it
     * before the activity is built.
     */
    private fun selectMarket(mode: DeliveryMode, type: FulfillmentType) {
        // Resolved by type with no qualifier from the application's component; the cast throws if
        // that binding is not a UserProfileStore.
        val shopState = ComponentContext.resolve(KatanaApplication.component().context(), Key.of(UserProfileStore::class.java, null)).value as UserProfileStore
        // First waits for every child job the store's own scope has started, so updateAddress runs
        // after them rather than racing them.
        runBlocking {
            (shopState as CoroutineScope).coroutineContext.job.children.forEach { it.join() }
            shopState.updateAddress(SelectedEComMarketData(mode, type, LocationType.UNKNOWN, "50667", "50667", "m-1001", null, null, null, null))
            (ComponentContext.resolve(KatanaApplication.component().context(), Key.of(FulfillmentAction::class.java, null)).value as FulfillmentAction)(type)
        }
    }

    /**
     * Flattens the tree depth first in pre-order: the view itself, then each child's subtree by
     * index; a view that is not a ViewGroup yields a one-element list.
     */
    private fun views(view: View): List<View> =
        listOf(view) + if (view is ViewGroup) (0 until view.childCount).flatMap { views(view.getChildAt(it)) } else emptyList()

    /**
     * isShown is false if the view or any ancestor is not visible, so hidden notices add nothing;
     * TextView subclasses such as buttons are included.
     */
    private fun texts(view: View) = views(view).filter { it.isShown }.mapNotNull { (it as? TextView)?.text?.toString() }

    /** Idles the main looper until [done] holds (the backend answers on other threads), at most 60 s. */
    private fun idleUntil(done: () -> Boolean) {
        // On timeout the loop simply returns without failing, leaving the next assertion to report
        // what was on screen.
        val deadline = System.currentTimeMillis() + 60_000
        while (System.currentTimeMillis() < deadline) {
            // Advances the paused main looper's clock by 50 ms, running every task posted or due
            // within that window.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            if (done()) return
            // A real sleep, so the backend's threads get wall-clock time to answer between idles.
            Thread.sleep(20)
        }
    }

    /**
     * The last fragment in the one NavHostFragment's child manager, the destination most recently
     * shown; null before any, and single() throws unless exactly one NavHostFragment is attached.
     */
    private fun currentFragment(activity: MainActivity) =
        activity.supportFragmentManager.fragments.filterIsInstance<NavHostFragment>().single().childFragmentManager.fragments.lastOrNull()

    /** Opens the shop tab, then a product the way a tile does; returns the details' view. */
    private fun openProduct(productId: String, mode: DeliveryMode = DeliveryMode.PICKUP, type: FulfillmentType = FulfillmentType.PICKUP, signIn: Boolean = false): () -> View {
        // Runs before setup, so the market is already in the store when the activity is created.
        selectMarket(mode, type)
        // Robolectric's setup() takes the activity through create, start, post-create, resume and
        // visible; the controller is stored for teardown.
        val activity = Robolectric.buildActivity(MainActivity::class.java).also { screen = it }.setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        // Signed in as FavouritesSheetTest is: the customer's sign-in completes.
        if (signIn) (ComponentContext.resolve(KatanaApplication.component().context(), Key.of(BonusViewModel::class.java, null)).value as BonusViewModel)
            .onNavigate(AuthState.LoginStep.LoginStepComplete(CustomerInfo("c-1", "100001", "anna@example.org", "Anna", "Berg", "PRIVATE", Salutation.MRS)))
        activity.bottomNavigationView.selectedItemId = R.id.shop
        shadowOf(Looper.getMainLooper()).idle()
        AppNavigator(activity.navController).sharePage.navigateToProduct(productId, activity.resources)
        // Both checks are needed: the top fragment can already be the details fragment before
        // onCreateView has given it a view.
        idleUntil { currentFragment(activity) is ShopProductDetailsFragment && currentFragment(activity)?.view != null }
        assertEquals(R.id.product, activity.navController.currentDestination?.id)
        // Returns a lookup rather than a view, so each call reads whichever view the top fragment
        // holds at that moment; it throws if no fragment is on top.
        return { currentFragment(activity)!!.requireView() }
    }

    /**
     * The !! makes a missing id throw instead of counting as hidden.
     */
    private fun shown(view: View, id: Int) = view.findViewById<View>(id)!!.isShown

    @Test
    fun aProductsDetailsShowItsPriceAndItsAmountInTheBasket() {
        val view = openProduct("p-3")
        // The fragment's view exists before the product arrives, so the wait is on the product's
        // title.
        idleUntil { texts(view()).contains("Frische Vollmilch 3,5% 1l") }

        val texts = texts(view())
        assertTrue(texts.toString(), texts.contains("Frische Vollmilch 3,5% 1l"))
        // The seed's price in cents, formatted for Germany; the seeded basket holds one.
        assertTrue(texts.toString(), texts.any { it.startsWith("1,19") })
        assertEquals("1", view().findViewById<TextView>(DetailsR.id.productDetailsAmount)!!.text.toString())
        // No hazards, no age limit, no bulky goods; the one image.
        assertTrue(!shown(view(), DetailsR.id.productDetailsHazard) && !shown(view(), DetailsR.id.productDetailsAgeNotice))
        assertTrue(!shown(view(), DetailsR.id.productDetailsBulkyGoods))
        // The gallery layout holds one child per image.
        assertEquals(1, view().findViewById<LinearLayout>(DetailsR.id.productDetailsGallery)!!.childCount)
    }

    @Test
    fun aHazardousProductShowsItsHazardsAndAgeNoticeAndTheNoticeOpensTheHazards() {
        val view = openProduct("p-9")
        // The hazard text is set only once the product has loaded, so its visibility is the wait
        // condition.
        idleUntil { shown(view(), DetailsR.id.productDetailsHazard) }

        val hazard = view().findViewById<TextView>(DetailsR.id.productDetailsHazard)!!.text.toString()
        // The signal word, then the risk and safety phrases.
        assertEquals("Achtung\nKann allergische Hautreaktionen verursachen.\nDarf nicht in die Hände von Kindern gelangen.", hazard)
        assertTrue(shown(view(), DetailsR.id.productDetailsAgeNotice))

        // The notice opens the hazards page: the signal word, the phrases, the pictogram.
        val activity = screen!!.get()
        view().findViewById<View>(DetailsR.id.productDetailsHazard)!!.performClick()
        idleUntil { (currentFragment(activity) as? ShopProductHazardsFragment)?.view != null }
        assertEquals(R.id.hazards, activity.navController.currentDestination?.id)
        val hazards = currentFragment(activity)!!.requireView()
        assertEquals("Achtung", hazards.findViewById<TextView>(R.id.title)!!.text.toString())
        // substringAfter drops the first line, the signal word, so the hazards page's message must
        // equal the two phrases joined by a newline.
        assertEquals(hazard.substringAfter("\n"), hazards.findViewById<TextView>(R.id.message)!!.text.toString())
        val pictograms = hazards.findViewById<RecyclerView>(R.id.recyclerView)!!
        // The pictogram list lays out its single row only after further idling.
        idleUntil { pictograms.childCount == 1 }
        assertEquals("GHS07", pictograms.getChildAt(0).contentDescription.toString())
    }

    @Test
    fun aBulkyProductShowsItsNoticeAndGalleryAndPlusAndMinusChangeTheBasket() {
        // The market's bulky-goods surcharge applies to delivery only: picked up, the notice stays hidden.
        val view = openProduct("p-4", DeliveryMode.DELIVERY, FulfillmentType.DELIVERY)
        // Re-read on every call, because the amount text changes as the basket updates.
        val amount = { view().findViewById<TextView>(DetailsR.id.productDetailsAmount)!!.text.toString() }
        // Amount 0 at the start: this product is not in the seeded basket, so the wait also covers
        // the basket having loaded.
        idleUntil { shown(view(), DetailsR.id.productDetailsBulkyGoods) && amount() == "0" }

        assertTrue(texts(view()).toString(), shown(view(), DetailsR.id.productDetailsBulkyGoods))
        val gallery = view().findViewById<LinearLayout>(DetailsR.id.productDetailsGallery)!!
        // Each image view carries its image path as content description, in gallery order.
        assertEquals(listOf("/img/p-4.png", "/img/p-4-back.png", "/img/p-4-side.png"),
            (0 until gallery.childCount).map { (gallery.getChildAt(it) as ImageView).contentDescription.toString() })
        assertTrue(texts(view()).contains("1 l (1 l = 1,09 €)"))
        // Nothing to take out yet.
        assertTrue(!view().findViewById<View>(DetailsR.id.productDetailsMinus)!!.isEnabled)

        view().findViewById<View>(DetailsR.id.productDetailsPlus)!!.performClick()
        idleUntil { amount() == "1" }
        assertEquals("1", amount())
        @Suppress("UNCHECKED_CAST")
        val items = { backend.state.table("baskets").first()["items"] as List<Map<String, Any?>> }
        // Checked in the backend, not on screen, so this proves the plus reached the server.
        assertEquals(1, (items().single { it["productId"] == "p-4" }["quantity"] as Number).toInt())

        // The basket posts at most one batch per 800 ms.
        Thread.sleep(900)
        // Sent after the 900 ms wait, so the minus goes out in a batch of its own rather than
        // merging with the plus.
        view().findViewById<View>(DetailsR.id.productDetailsMinus)!!.performClick()
        idleUntil { amount() == "0" }
        assertEquals("0", amount())
        // Passes whether the backend removed the row or kept it at quantity zero.
        assertTrue(items().none { it["productId"] == "p-4" && (it["quantity"] as Number).toInt() > 0 })
    }

    @Test
    fun anUnknownProductShowsTheLoadingError() {
        // An id the backend has no product for.
        val view = openProduct("p-unbekannt")
        idleUntil { shown(view(), DetailsR.id.productDetailsError) }

        assertTrue(shown(view(), DetailsR.id.productDetailsError))
        assertTrue(texts(view()).contains("Das Produkt konnte nicht geladen werden."))
    }

    @Test
    fun theFavouritePutsTheProductOnTheOnlyList() {
        // The seed's one list ("Frühstück") holds no bananas: the details' favourite adds them to it, no sheet.
        val view = openProduct("p-1", signIn = true)
        val favorite = { view().findViewById<View>(DetailsR.id.productDetailsFavorite)!! }
        idleUntil { texts(view()).contains("Bananen 1kg") }
        // Not selected at the start, since the seeded list holds no p-1.
        assertTrue(!favorite().isSelected)

        favorite().performClick()
        @Suppress("UNCHECKED_CAST")
        val listItems = { backend.state.table("favoriteLists").single { it["id"] == "fl-1" }["items"] as List<Map<String, Any?>> }
        // Waits on both the button and the backend row, since either may update before the other.
        idleUntil { favorite().isSelected && listItems().any { it["productId"] == "p-1" } }
        assertTrue(listItems().any { it["productId"] == "p-1" })
        assertTrue(favorite().isSelected)
    }

    @Test
    fun anImageOpensTheTitledGalleryOnIt() {
        val view = openProduct("p-4", DeliveryMode.DELIVERY, FulfillmentType.DELIVERY)
        val images = { view().findViewById<LinearLayout>(DetailsR.id.productDetailsGallery)!! }
        // All three image views must exist before the second one is tapped.
        idleUntil { images().childCount == 3 }
        val activity = screen!!.get()

        // The second image: the gallery under the product's title, on that image, with the three thumbnails.
        images().getChildAt(1).performClick()
        idleUntil { (currentFragment(activity) as? ThumbnailImageGalleryFragment)?.view != null }
        assertEquals(R.id.titledImageGallery, activity.navController.currentDestination?.id)
        val gallery = currentFragment(activity)!!.requireView()
        assertEquals("Fettarme Milch 1,5% 1l", gallery.findViewById<Toolbar>(R.id.toolbar)!!.title.toString())
        // The pager opens on index 1, the image that was tapped.
        assertEquals(1, gallery.findViewById<ViewPager2>(R.id.pager)!!.currentItem)
        // One thumbnail per image: the adapter holds three items.
        assertEquals(3, gallery.findViewById<RecyclerView>(R.id.recyclerView)!!.adapter!!.itemCount)

        // A thumbnail turns the page; back returns to the details.
        idleUntil { gallery.findViewById<RecyclerView>(R.id.recyclerView)!!.childCount == 3 }
        // Index 2, the third thumbnail; the pager should follow to that page.
        gallery.findViewById<RecyclerView>(R.id.recyclerView)!!.getChildAt(2).performClick()
        idleUntil { gallery.findViewById<ViewPager2>(R.id.pager)!!.currentItem == 2 }
        assertEquals(2, gallery.findViewById<ViewPager2>(R.id.pager)!!.currentItem)
        // The toolbar's navigation button is an ImageButton inside it; the first one found in
        // pre-order is taken and tapped to go back.
        views(gallery.findViewById<Toolbar>(R.id.toolbar)!!).first { it is ImageButton }.performClick()
        idleUntil { activity.navController.currentDestination?.id == R.id.product }
        assertEquals(R.id.product, activity.navController.currentDestination?.id)
    }
}
