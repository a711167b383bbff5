/*
 * Exercises the my products screens under Robolectric against a local shop backend that each test
 * starts afresh. openMyProducts sets pickup at m-1001 through the dependency container, starts
 * MainActivity, signs in through the bonus view model and taps the shop tab's tile.
 * openFavouriteList builds on it to open the first list. The tests act through the fab, the row
 * options popup, AlertDialogs and the sorting and filter pages. They check both the shown texts
 * and the backend's favoriteLists table. Every wait pumps the main looper in 50 ms steps through
 * idleUntil, which gives up after 60 s without failing and leaves the failure to the next
 * assertion.
 */
package de.mineto.app.myproducts

import android.content.DialogInterface
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import app.customer.CustomerInfo
import app.fulfillment.FulfillmentAction
import app.login2.AuthState
import app.market.DeliveryMode
import app.market.FulfillmentType
import app.market.LocationType
import app.res.KatanaApplication
import app.selectedmarket.SelectedEComMarketData
import backend.ShopBackend
import de.mineto.app.R
import de.mineto.app.app.view.MainActivity
import de.mineto.app.data.address.model.Salutation
import de.mineto.app.myproducts.favorites.view.ShopFavoriteProductsFragment
import de.mineto.app.myproducts.overview.view.ShopMyProductsOverviewFragment
import androidx.appcompat.widget.Toolbar
import de.mineto.app.settleMainLooper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.job
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Before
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
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowDialog
import profile.UserProfileStore
import viewmodel.BonusViewModel
import java.time.Duration

/**
 * My products as the shop tab's "your products" tile opens it, for a signed-in customer picking up at m-1001: the
 * products bought (the seeded order's Bananen and Äpfel) and the favourites lists (the seeded "Frühstück" with three
 * products).
 */
@RunWith(RobolectricTestRunner::class)
class ShopMyProductsOverviewFragmentTest {
    /**
     * A new backend per test instance, so lists created or renamed in one test never reach
     * another.
     */
    private val backend = ShopBackend.start()

    /**
     * Kept for teardown; null if a test fails before the activity is built.
     */
    private var screen: ActivityController<MainActivity>? = null

    // The product rows' loading views animate for ever: frames come one vsync apart, so idling ends.
    @Before
    fun frames() = ShadowChoreographer.setPostFrameCallbackDelay(16)

    /**
     * The activity's lifecycle ends before the backend stops, then the main looper is settled.
     */
    @After
    fun stop() {
        screen?.pause()?.stop()?.destroy()
        backend.stop()
        settleMainLooper()
    }

    /**
     * Each step moves the looper clock 50 ms, checks done, then sleeps 20 ms of real time for
     * background work. On a 60 s wall-clock timeout it just returns.
     */
    private fun idleUntil(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 60_000
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            if (done()) return
            Thread.sleep(20)
        }
    }

    /**
     * Collects the unmerged semantics trees of every Compose host (ViewRootForTest) under the
     * view, depth first, descending plain ViewGroups to find them.
     */
    private fun semantics(view: View): List<SemanticsNode> {
        val out = mutableListOf<SemanticsNode>()
        fun walk(node: SemanticsNode) { out += node; node.children.forEach(::walk) }
        fun walkViews(v: View) {
            if (v is ViewRootForTest) walk(v.semanticsOwner.unmergedRootSemanticsNode)
            if (v is ViewGroup) for (i in 0 until v.childCount) walkViews(v.getChildAt(i))
        }
        walkViews(view)
        return out
    }

    /**
     * Texts come only from leaf views: a ViewGroup's children are searched, and a TextView counts
     * only while shown, so hidden or invisible rows add nothing.
     */
    private fun texts(view: View): List<String> =
        if (view is ViewGroup) (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else listOfNotNull((view as? TextView)?.takeIf { it.isShown }?.text?.toString())

    /**
     * The top destination of the single nav host; null while it has no child fragment.
     */
    private fun currentFragment(activity: MainActivity) =
        activity.supportFragmentManager.fragments.filterIsInstance<NavHostFragment>().single().childFragmentManager.fragments.lastOrNull()

    /** Signs the customer in, selects pickup at m-1001, then taps the shop tab's "Meine Produkte" tile. */
    private fun openMyProducts(): ShopMyProductsOverviewFragment {
        val component = KatanaApplication.component()
        val shopState = ComponentContext.resolve(component.context(), Key.of(UserProfileStore::class.java, null)).value as UserProfileStore
        runBlocking {
            (shopState as CoroutineScope).coroutineContext.job.children.forEach { it.join() }
            shopState.updateAddress(SelectedEComMarketData(DeliveryMode.PICKUP, FulfillmentType.PICKUP, LocationType.UNKNOWN, "50667", "50667", "m-1001", null, null, null, null))
            (ComponentContext.resolve(component.context(), Key.of(FulfillmentAction::class.java, null)).value as FulfillmentAction)(FulfillmentType.PICKUP)
        }
        val activity = Robolectric.buildActivity(MainActivity::class.java).also { screen = it }.setup().get()
        // Runs the activity's posted start-up work before the sign-in below.
        shadowOf(Looper.getMainLooper()).idle()
        // Signed in once the app has started (its start sets the session's state).
        (ComponentContext.resolve(component.context(), Key.of(BonusViewModel::class.java, null)).value as BonusViewModel)
            .onNavigate(AuthState.LoginStep.LoginStepComplete(CustomerInfo("c-1", "100001", "anna@example.org", "Anna", "Berg", "PRIVATE", Salutation.MRS)))
        activity.bottomNavigationView.selectedItemId = R.id.shop
        // Accepts a semantics node whose text entry is either the full tile label or just "Meine".
        val tile = {
            semantics(activity.window.decorView).firstOrNull { node ->
                node.config.getOrNull(SemanticsProperties.Text)?.any { it.text == "Meine Produkte" || it.text == "Meine" } == true
            }
        }
        idleUntil { tile() != null }
        var node = tile()
        // The matched text node is usually not clickable itself, so the loop climbs to the nearest
        // ancestor with OnClick and invokes that action directly; it throws if none is found.
        while (node != null && node.config.getOrNull(SemanticsActions.OnClick) == null) node = node.parent
        node!!.config[SemanticsActions.OnClick].action!!.invoke()
        // Waits both for the overview to be on top and for its view to exist, since the cast and
        // requireView below need both.
        idleUntil { currentFragment(activity) is ShopMyProductsOverviewFragment && currentFragment(activity)?.view != null }
        assertEquals(R.id.myProducts, activity.navController.currentDestination?.id)
        return currentFragment(activity) as ShopMyProductsOverviewFragment
    }

    @Test
    fun theYourProductsTileShowsThePurchasedProductsAndTheFavouritesLists() {
        val fragment = openMyProducts()
        idleUntil { "Frühstück" in texts(fragment.requireView()) }

        // Read once, after the lists have loaded, so every assertion below checks the same
        // snapshot.
        val shown = texts(fragment.requireView())
        // The purchased products' row, then each favourites list with its count.
        assertTrue(shown.toString(), shown.containsAll(listOf("Bereits gekauft", "2 Produkte", "Frühstück", "3 Produkte")))
        // The fab is the entry point for creating a list, which the next test uses.
        assertEquals(View.VISIBLE, fragment.requireView().findViewById<View>(R.id.fab)!!.visibility)
    }

    @Test
    fun aNewListNeedsAName() {
        val fragment = openMyProducts()
        idleUntil { "Frühstück" in texts(fragment.requireView()) }

        // A blank name is refused: the list is not created and the screen says so.
        fragment.requireView().findViewById<View>(R.id.fab)!!.performClick()
        // Idling lets the fab's click show its dialog; getLatestDialog returns the last dialog
        // shown, and the cast throws if it is not an AlertDialog.
        shadowOf(Looper.getMainLooper()).idle()
        var dialog = ShadowDialog.getLatestDialog() as AlertDialog
        // Three spaces: a name that is only whitespace counts as blank.
        dialog.findViewById<EditText>(R.id.inputEditText)!!.setText("   ")
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        val error = fragment.getString(R.string.error_create_list)
        // The error is searched in the whole window, not just the fragment's view.
        idleUntil { error in texts(fragment.requireActivity().window.decorView) }
        assertTrue(texts(fragment.requireActivity().window.decorView).toString(), error in texts(fragment.requireActivity().window.decorView))
        // The backend still holds only the seeded list, so nothing was sent for the blank name.
        assertEquals(listOf("Frühstück"), backend.state.table("favoriteLists").map { it["name"] })

        // A named one is created and shown among the lists.
        fragment.requireView().findViewById<View>(R.id.fab)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The fab opens a new dialog each time, so the latest one is fetched again.
        dialog = ShadowDialog.getLatestDialog() as AlertDialog
        // Padded with spaces; the row must then show exactly "Grillabend", so the name is trimmed
        // before it is shown.
        dialog.findViewById<EditText>(R.id.inputEditText)!!.setText(" Grillabend ")
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idleUntil { "Grillabend" in texts(fragment.requireView()) }
        // The new list starts empty, so its row shows "0 Produkte".
        assertTrue(texts(fragment.requireView()).toString(), texts(fragment.requireView()).containsAll(listOf("Frühstück", "Grillabend", "0 Produkte")))
    }

    @Test
    fun theOnlyListCanBeRenamedButNotDeleted() {
        val fragment = openMyProducts()
        idleUntil { "Frühstück" in texts(fragment.requireView()) }

        // A list's options: deleting is offered only while there is more than one list.
        val row = fragment.requireView().findViewById<RecyclerView>(R.id.recyclerView)!!.getChildAt(0)
        row.findViewById<View>(R.id.productControl)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The options open in a PopupWindow, reached through the application shadow's latest
        // popup.
        val options = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView
        // textFirst is expected hidden because the seed has one list.
        assertEquals(View.GONE, options.findViewById<View>(R.id.textFirst)!!.visibility)

        // textSecond opens the rename dialog, prefilled with the list's current name.
        options.findViewById<View>(R.id.textSecond)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals("Frühstück", dialog.findViewById<EditText>(R.id.inputEditText)!!.text.toString())
        dialog.findViewById<EditText>(R.id.inputEditText)!!.setText("Wochenende")
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idleUntil { "Wochenende" in texts(fragment.requireView()) }
        assertTrue(texts(fragment.requireView()).toString(), texts(fragment.requireView()).containsAll(listOf("Wochenende", "3 Produkte")))
        // Renamed in place at the backend: still one row, now under the new name.
        assertEquals(listOf("Wochenende"), backend.state.table("favoriteLists").map { it["name"] })
    }

    /** Taps the list "Frühstück" on my products and waits for its screen. */
    private fun openFavouriteList(): ShopFavoriteProductsFragment {
        val overview = openMyProducts()
        idleUntil { "Frühstück" in texts(overview.requireView()) }
        val activity = overview.requireActivity() as MainActivity
        val row = overview.requireView().findViewById<RecyclerView>(R.id.recyclerView)!!.getChildAt(0)
        (row as de.mineto.app.myproducts.overview.view.customview.ShopMyProductsItemView).binding.contentLayout.performClick()
        idleUntil { currentFragment(activity) is ShopFavoriteProductsFragment && currentFragment(activity)?.view != null }
        assertEquals(R.id.favoriteList, activity.navController.currentDestination?.id)
        return currentFragment(activity) as ShopFavoriteProductsFragment
    }

    /** The product names the shown list holds, in its order (the grid lays out only what fits the screen). */
    private fun shownProducts(fragment: ShopFavoriteProductsFragment): List<String> {
        // While the list is hidden, for example before the products load, no names are reported.
        val list = fragment.requireView().findViewById<RecyclerView>(R.id.list)!!
        if (!list.isShown) return emptyList()
        // Reads the adapter's submitted list and keeps only product items, so the sort and filter
        // row and other item kinds drop out.
        return (list.adapter as app.product.list.ShopProductAdapter).currentList
            .filterIsInstance<app.product.list.ProductAdapterItem.ProductItem>().map { it.productCompound.product.name }
    }

    /**
     * A set, because the order before any sorting is not checked.
     */
    private val products = setOf("Frische Vollmilch 3,5% 1l", "Naturjoghurt 500g", "Roggenmischbrot 750g")

    @Test
    fun aTappedListShowsItsProductsSortedAsChosen() {
        val fragment = openFavouriteList()
        idleUntil { shownProducts(fragment).size == 3 }

        assertEquals(products, shownProducts(fragment).toSet())
        // The toolbar's title is the tapped list's name.
        assertEquals("Frühstück", fragment.requireView().findViewById<Toolbar>(R.id.toolbar)!!.title)

        // The row's sort button opens the sorting page; its "Preis absteigend" hands the choice back: highest price first.
        // The sort and filter row is the list's first item: laid out a frame after the products arrive.
        idleUntil { fragment.requireView().findViewById<View>(R.id.secondaryActionButton) != null }
        fragment.requireView().findViewById<View>(R.id.secondaryActionButton)!!.performClick()
        val activity = fragment.requireActivity() as MainActivity
        // Searches the nav host's children for the sorting fragment, null until its view exists.
        val sorting = { activity.supportFragmentManager.fragments.filterIsInstance<NavHostFragment>().single().childFragmentManager.fragments
            .filterIsInstance<de.mineto.app.myproducts.sorting.view.ShopMyProductsSortingFragment>().singleOrNull()?.view }
        idleUntil { sorting() != null }
        assertEquals(R.id.sorting, activity.navController.currentDestination?.id)
        sorting()!!.findViewById<View>(R.id.sortOptionSecond)!!.performClick()
        // The order expected for highest price first under the seeded prices.
        val byPrice = listOf("Roggenmischbrot 750g", "Frische Vollmilch 3,5% 1l", "Naturjoghurt 500g")
        // The wait needs both the new order and the return to the list, since the choice is handed
        // back by navigating back.
        idleUntil { shownProducts(fragment) == byPrice && activity.navController.currentDestination?.id == R.id.favoriteList }
        assertEquals(byPrice, shownProducts(fragment))
        assertEquals(R.id.favoriteList, activity.navController.currentDestination?.id)
    }

    @Test
    fun aCategoryChosenOnTheFilterPageNarrowsTheList() {
        val fragment = openFavouriteList()
        idleUntil { shownProducts(fragment).size == 3 }
        val activity = fragment.requireActivity() as MainActivity

        // The row's filter button opens the filter page with the list's categories.
        idleUntil { fragment.requireView().findViewById<View>(R.id.primaryButton) != null }
        fragment.requireView().findViewById<View>(R.id.primaryButton)!!.performClick()
        // Null while any other fragment is on top, so each caller's wait keeps polling.
        val filter = { currentFragment(activity) as? de.mineto.app.myproducts.filter.view.ShopMyProductsFilterFragment }
        // Only laid-out category rows are searched, matched by the category's text anywhere in the
        // row.
        val bread = {
            filter()?.view?.findViewById<RecyclerView>(R.id.categoryList)
                ?.let { list -> (0 until list.childCount).map(list::getChildAt).firstOrNull { "Brot & Backwaren" in texts(it) } }
        }
        idleUntil { bread() != null }
        assertEquals(R.id.filter, activity.navController.currentDestination?.id)

        // "Brot & Backwaren" chosen, the results button shows its one product and hands the filter back.
        (bread() as ViewGroup).getChildAt(0).performClick()
        val button = { filter()?.view?.findViewById<TextView>(R.id.button) }
        // The label shows the count of matching products, singular for one: "1 Produkt anzeigen".
        idleUntil { button()?.text?.toString() == "1 Produkt anzeigen" }
        button()!!.performClick()
        // Three things must all hold: the list narrowed, navigation back at the list, and the
        // filter button counting one active filter.
        idleUntil { shownProducts(fragment) == listOf("Roggenmischbrot 750g") && activity.navController.currentDestination?.id == R.id.favoriteList &&
            fragment.requireView().findViewById<TextView>(R.id.primaryButton)?.text?.toString() == "Filter (1)" }
        assertEquals(listOf("Roggenmischbrot 750g"), shownProducts(fragment))
        assertEquals("Filter (1)", fragment.requireView().findViewById<TextView>(R.id.primaryButton)!!.text.toString())
    }

    @Test
    fun aDoubleTapOnTheFilterResultsButtonGoesBackToTheListOnly() {
        val fragment = openFavouriteList()
        idleUntil { shownProducts(fragment).size == 3 }
        val activity = fragment.requireActivity() as MainActivity
        idleUntil { fragment.requireView().findViewById<View>(R.id.primaryButton) != null }
        fragment.requireView().findViewById<View>(R.id.primaryButton)!!.performClick()
        val button = { (currentFragment(activity) as? de.mineto.app.myproducts.filter.view.ShopMyProductsFilterFragment)?.view?.findViewById<TextView>(R.id.button) }
        // Waits until the button has its listener, so neither tap is lost on a view not yet bound.
        idleUntil { button()?.hasOnClickListeners() == true }

        // Two quick taps hand the filter back once: the list is shown, not the page before it.
        button()!!.performClick()
        button()!!.performClick()
        idleUntil { activity.navController.currentDestination?.id != R.id.filter }
        // A further 500 ms of looper time lets a second back navigation run if one was queued; the
        // destination must still be the list.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        assertEquals(R.id.favoriteList, activity.navController.currentDestination?.id)
    }
}
