/*
 * Drives the app under Robolectric against a local shop backend, from setup through to the saved
 * favourite. The test first adds a second, empty favourites list to the backend, then sets pickup
 * and fulfilment through the dependency container, starts MainActivity and signs in by handing a
 * completed login step to the bonus view model. It then walks the shop tab's Compose and View
 * trees to reach a product tile and tap its favourite. It checks the sheet's lists, the backend's
 * stored list items and that the sheet closes. Every wait pumps the main looper through idleUntil.
 */
package de.mineto.app.myproducts

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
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
import de.mineto.app.discovery.categoryoverview.view.ShopCategoryOverviewFragment
import de.mineto.app.myproducts.favoriteslistbottomsheet.view.EditFavoriteListsBottomSheetDialogFragment
import de.mineto.app.settleMainLooper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.job
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.rewedigital.katana.ComponentContext
import org.rewedigital.katana.Key
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowChoreographer
import profile.UserProfileStore
import viewmodel.BonusViewModel
import java.time.Duration

/**
 * Marking a favourite from a category's product tile, for a signed-in customer picking up at m-1001 with two lists
 * ("Frühstück" from the seed, "Grillabend" empty): the tile's favourite opens the favourites sheet, a list picked
 * there holds the product in the backend's list.
 */
@RunWith(RobolectricTestRunner::class)
class FavouritesSheetTest {
    /**
     * JUnit builds a new instance for each test, so each test gets its own freshly started
     * backend.
     */
    private val backend = ShopBackend.start()

    /**
     * Set once the activity is built, so stop can end its lifecycle; it stays null if the test
     * fails earlier.
     */
    private var screen: ActivityController<MainActivity>? = null

    // The rows' loading views animate for ever: frames come one vsync apart, so idling ends.
    @Before
    fun frames() = ShadowChoreographer.setPostFrameCallbackDelay(16)

    @After
    fun stop() {
        // The activity is torn down before the backend stops, then the main looper is settled, in
        // that order.
        screen?.pause()?.stop()?.destroy()
        backend.stop()
        settleMainLooper()
    }

    /**
     * Advances the main looper's clock 50 ms per step and checks done, then sleeps 20 ms of real
     * time so work off the main thread can move on. After 60 s of wall time it returns without
     * failing, leaving the failure to the assertion that follows. For example, a condition that
     * turns true on the third step returns after 150 ms of looper time.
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
     * Gathers every Compose semantics node under the view, depth first. Each view that is a
     * ViewRootForTest adds its whole unmerged tree, and any other ViewGroup is only descended. The
     * unmerged tree keeps each text as its own node instead of folding it into a clickable parent.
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
     * Exact match on one of the node's Text entries; null when none matches, so callers can poll
     * on it.
     */
    private fun node(view: View, text: String) =
        semantics(view).firstOrNull { node -> node.config.getOrNull(SemanticsProperties.Text)?.any { it.text == text } == true }

    /**
     * Climbs to the nearest ancestor with an OnClick action and invokes it directly, without a
     * touch event. It throws if the node is null or no ancestor is clickable.
     */
    private fun click(node: SemanticsNode?) {
        var clickable = node
        while (clickable != null && clickable.config.getOrNull(SemanticsActions.OnClick) == null) clickable = clickable.parent
        clickable!!.config[SemanticsActions.OnClick].action!!.invoke()
    }

    private fun views(view: View): List<View> =
        listOf(view) + if (view is ViewGroup) (0 until view.childCount).flatMap { views(view.getChildAt(it)) } else emptyList()

    /**
     * Only shown TextViews count, so hidden views inside a row do not match.
     */
    private fun texts(view: View) = views(view).filter { it.isShown }.mapNotNull { (it as? TextView)?.text?.toString() }

    /**
     * single throws unless exactly one NavHostFragment exists; its child fragments are the
     * destinations, the last one on top.
     */
    private fun fragments(activity: MainActivity) =
        activity.supportFragmentManager.fragments.filterIsInstance<NavHostFragment>().single().childFragmentManager.fragments

    @Test
    fun aTilesFavouritePutsTheProductOnTheListPickedInTheSheet() {
        // Seeded before the activity starts, so the sheet's first load already sees both lists.
        backend.state.table("favoriteLists") +=
            mutableMapOf("id" to "fl-2", "name" to "Grillabend", "items" to mutableListOf<MutableMap<String, Any?>>())
        val component = KatanaApplication.component()
        val shopState = ComponentContext.resolve(component.context(), Key.of(UserProfileStore::class.java, null)).value as UserProfileStore
        // Joins the store's running child coroutines first, so the pickup address set next is
        // written after them.
        runBlocking {
            (shopState as CoroutineScope).coroutineContext.job.children.forEach { it.join() }
            shopState.updateAddress(SelectedEComMarketData(DeliveryMode.PICKUP, FulfillmentType.PICKUP, LocationType.UNKNOWN, "50667", "50667", "m-1001", null, null, null, null))
            (ComponentContext.resolve(component.context(), Key.of(FulfillmentAction::class.java, null)).value as FulfillmentAction)(FulfillmentType.PICKUP)
        }
        // setup takes the activity through create, start and resume; the idle after it runs the
        // posted start-up work before the sign-in.
        val activity = Robolectric.buildActivity(MainActivity::class.java).also { screen = it }.setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        (ComponentContext.resolve(component.context(), Key.of(BonusViewModel::class.java, null)).value as BonusViewModel)
            .onNavigate(AuthState.LoginStep.LoginStepComplete(CustomerInfo("c-1", "100001", "anna@example.org", "Anna", "Berg", "PRIVATE", Salutation.MRS)))

        // The shop tab: the dairy category, then all its products.
        activity.bottomNavigationView.selectedItemId = R.id.shop
        // The category is a Compose node, so it is found through semantics, not views.
        idleUntil { node(activity.window.decorView, "Milchprodukte") != null }
        click(node(activity.window.decorView, "Milchprodukte"))
        // Re-evaluated on each call, it searches the top fragment's views for the row whose text
        // starts with the show-all label.
        val allProducts = { views(fragments(activity).last().requireView()).firstOrNull { (it as? TextView)?.text?.startsWith("Alle Produkte anzeigen") == true } }
        idleUntil { activity.navController.currentDestination?.id == R.id.category_destination && fragments(activity).last().view != null && allProducts() != null }
        var row: View? = allProducts()
        // The text itself has no click listener, so the loop climbs parents to the first view that
        // has one.
        while (row != null && !row.hasOnClickListeners()) row = row.parent as? View
        row!!.performClick()
        val tile = {
            (fragments(activity).last() as? ShopCategoryOverviewFragment)?.view?.findViewById<RecyclerView>(de.mineto.app.discovery.R.id.recyclerView)
                ?.let { list -> (0 until list.childCount).map(list::getChildAt).firstOrNull { "Naturjoghurt 500g" in texts(it) } }
        }
        // Only rows the RecyclerView has laid out are searched, so this waits until the yoghurt's
        // tile is among them.
        idleUntil { tile() != null }

        // Two lists: the tile's favourite opens the sheet with both.
        tile()!!.findViewById<View>(de.mineto.app.discovery.R.id.productTileFavorite)!!.performClick()
        // The sheet lives in its dialog's own window, outside the activity's decor view, so its
        // nodes are searched there.
        val sheet = { fragments(activity).filterIsInstance<EditFavoriteListsBottomSheetDialogFragment>().singleOrNull()?.dialog?.window?.decorView }
        idleUntil { sheet()?.let { node(it, "Grillabend") } != null && node(sheet()!!, "Frühstück") != null }
        assertEquals(R.id.favoritesBottomSheet, activity.navController.currentDestination?.id)

        // Picking "Grillabend" puts the yoghurt on it; "Fertig" closes the sheet.
        click(node(sheet()!!, "Grillabend"))
        @Suppress("UNCHECKED_CAST")
        val grillItems = { backend.state.table("favoriteLists").single { it["id"] == "fl-2" }["items"] as List<Map<String, Any?>> }
        // The backend's table is read directly, and the wait ends once the picked list holds any
        // item; exactly one, with productId p-6, is then expected.
        idleUntil { grillItems().isNotEmpty() }
        assertEquals(listOf("p-6"), grillItems().map { it["productId"] })
        click(node(sheet()!!, "Fertig"))
        // The sheet's fragment must leave the nav host's children, not just hide its dialog.
        idleUntil { fragments(activity).none { it is EditFavoriteListsBottomSheetDialogFragment } }
        assertTrue(fragments(activity).none { it is EditFavoriteListsBottomSheetDialogFragment })
    }
}
