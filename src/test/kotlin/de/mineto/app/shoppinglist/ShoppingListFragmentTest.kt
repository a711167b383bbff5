/*
 * Covers the shopping list reached from the start tab's market tile. openList selects a market,
 * writes items straight into the ObjectBox store, starts the activity and opens the list from the
 * tile. The tests then tap items, drive the delete sheet through the activity-scoped
 * ShoppingListActionsViewModel, or add a suggestion. The results are checked both in the open and
 * ticked-off lists and in the store. resolve reads the app's dependencies from its Katana
 * component, and views flattens view trees so rows can be found by type.
 */
package de.mineto.app.shoppinglist

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import app.market5.GalviRia
import app.res.KatanaApplication
import app.shoppinglist.viewmodel.ShoppingListActionsViewModel
import backend.ShopBackend
import de.mineto.app.R
import de.mineto.app.app.view.MainActivity
import de.mineto.app.dock.widgets.market.view.VelnoTorView
import de.mineto.app.repository.shoppinglist.item.local.model.LocalShoppingListItem
import de.mineto.app.settleMainLooper
import de.mineto.app.shoppinglist.overview.view.ShoppingListBottomSheetFragment
import de.mineto.app.shoppinglist.overview.view.ShoppingListFragment
import de.mineto.app.shoppinglist.suggestions.view.ShoppingListSuggestionsFragment
import app.suggestions.view.SuggestionViewItem
import de.mineto.app.style.view.searchview.SearchView2
import android.widget.EditText
import io.objectbox.Box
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
import java.time.Duration
import androidx.lifecycle.ViewModelProvider

/**
 * The start tab's shopping list (the market tile's list → RouteNavigation.navigateToList): the items on the list and
 * the ticked-off ones, a tap ticks an item off or puts it back, the options' sheet deletes the ticked-off items or all;
 * the list's search bar opens the suggestions, whose entries put an item on the list.
 */
@RunWith(RobolectricTestRunner::class)
class ShoppingListFragmentTest {
    private val backend = ShopBackend.start()

    private var screen: ActivityController<MainActivity>? = null

    @After
    fun stopBackend() {
        screen?.pause()?.stop()?.destroy()
        backend.stop()
        settleMainLooper()
    }

    /**
     * Resolves by type and optional name from the app's component; both the market selector and
     * the item box are reached through it.
     */
    private fun resolve(type: Class<*>, name: String? = null): Any? = ComponentContext.resolve(KatanaApplication.component().context(), Key.of(type, name)).value

    /**
     * All views of the tree, each parent before its children, the root included.
     */
    private fun views(view: View): List<View> =
        listOf(view) + if (view is ViewGroup) (0 until view.childCount).flatMap { views(view.getChildAt(it)) } else emptyList()

    /**
     * Moves the looper's clock 50 ms per round and sleeps 20 ms of real time; after 60 s it
     * returns without failing.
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
     * The last child fragment of the nav host is taken as the shown screen, which also covers the
     * sheet and suggestions fragments.
     */
    private fun currentFragment(activity: MainActivity) =
        activity.supportFragmentManager.fragments.filterIsInstance<NavHostFragment>().single().childFragmentManager.fragments.lastOrNull()

    /**
     * Throws if the fragment has no view yet or the id is missing.
     */
    private fun <T : View> ShoppingListFragment.find(id: Int): T = requireView().findViewById<T>(id)!!

    /**
     * Counts every TextView in the list, so a size equals the number of items only while each row
     * holds one TextView.
     */
    private fun titles(list: RecyclerView) = views(list).filterIsInstance<TextView>().map { it.text.toString() }

    /** Starts the app with a market and the given items, opens the list from the start tab's market tile. */
    private fun openList(vararg items: LocalShoppingListItem): Pair<MainActivity, ShoppingListFragment> {
        // The market is selected before the activity starts, so the start tab shows the market
        // tile with its list.
        runBlocking { (resolve(GalviRia::class.java) as GalviRia).selectMarket("m-1001") }
        @Suppress("UNCHECKED_CAST")
        (resolve(Box::class.java, "SHOPPING_LIST_ITEM_BOX_STORE") as Box<LocalShoppingListItem>).put(items.toList())
        // The controller is kept in screen for the teardown.
        val activity = Robolectric.buildActivity(MainActivity::class.java).also { screen = it }.setup().get()
        var tile: VelnoTorView? = null
        idleUntil {
            tile = views(activity.window.decorView).filterIsInstance<VelnoTorView>().firstOrNull()
            (tile?.shoppingListRecyclerView?.adapter?.itemCount ?: 0) > 0
        }
        // The tile's click area opens the shopping list.
        tile!!.shoppingListContainerClickArea.performClick()
        idleUntil { (currentFragment(activity) as? ShoppingListFragment)?.view != null }
        assertEquals(R.id.shopping_list_container, activity.navController.currentDestination?.id)
        return activity to currentFragment(activity) as ShoppingListFragment
    }

    @Test
    fun anItemTappedIsTickedOffAndTheTickedOffItemsAreDeleted() {
        // The fourth argument true puts "Milch" and "Brot" in the open list and false puts "Eier"
        // among the ticked-off ones, as the assertions below show.
        val (activity, fragment) = openList(
            LocalShoppingListItem("i-1", null, "Milch", true),
            LocalShoppingListItem("i-2", null, "Brot", true),
            LocalShoppingListItem("i-3", null, "Eier", false),
        )
        // result_list holds the open items and list the ticked-off ones.
        val open = fragment.find<RecyclerView>(R.id.result_list)
        val checked = fragment.find<RecyclerView>(R.id.list)
        idleUntil { titles(open).size == 2 && titles(checked).size == 1 }
        assertEquals(listOf("Milch", "Brot"), titles(open))
        assertEquals(listOf("Eier"), titles(checked))

        // A tap ticks "Milch" off: it moves below the divider.
        views(open).filterIsInstance<TextView>().first { it.text == "Milch" }.performClick()
        idleUntil { titles(checked).size == 2 }
        assertEquals(listOf("Brot"), titles(open))
        // containsAll leaves the order within the ticked-off list unchecked.
        assertTrue(titles(checked).containsAll(listOf("Milch", "Eier")))

        // The options open the delete sheet; deleting the ticked-off items keeps "Brot".
        fragment.find<androidx.appcompat.widget.Toolbar>(R.id.toolbar).menu.performIdentifierAction(R.id.action_options, 0)
        // The sheet only has to be shown; its action is then started through the view model.
        idleUntil { currentDialog(activity) != null }
        // The sheet's actions go through the activity-scoped view model, so calling it does what
        // the sheet's button would.
        ViewModelProvider(activity)[ShoppingListActionsViewModel::class.java].deleteCheckedItems()
        idleUntil { titles(checked).isEmpty() }
        assertEquals(listOf("Brot"), titles(open))
        @Suppress("UNCHECKED_CAST")
        val stored = (resolve(Box::class.java, "SHOPPING_LIST_ITEM_BOX_STORE") as Box<LocalShoppingListItem>).all
        assertEquals(listOf("Brot"), stored.map { it.title })
    }

    private fun currentDialog(activity: MainActivity) =
        activity.supportFragmentManager.fragments.filterIsInstance<NavHostFragment>().single().childFragmentManager.fragments
            .filterIsInstance<ShoppingListBottomSheetFragment>().firstOrNull()

    @Test
    fun deletingAllItemsShowsTheEmptyList() {
        val (activity, fragment) = openList(LocalShoppingListItem("i-1", null, "Milch", true))
        val open = fragment.find<RecyclerView>(R.id.result_list)
        idleUntil { titles(open).size == 1 }
        // Without ticked-off items the sheet offers only "delete all".
        fragment.find<androidx.appcompat.widget.Toolbar>(R.id.toolbar).menu.performIdentifierAction(R.id.action_options, 0)
        idleUntil { currentDialog(activity) != null }
        // The sheet gets its choice through the back stack entry's "checkedItems" argument, false
        // here since nothing is ticked off.
        assertEquals(false, androidx.navigation.fragment.NavHostFragment.findNavController(fragment).currentBackStackEntry?.arguments?.getBoolean("checkedItems"))
        ViewModelProvider(activity)[ShoppingListActionsViewModel::class.java].deleteAll()
        idleUntil { fragment.find<View>(R.id.empty_view).isShown }
        assertTrue(fragment.find<View>(R.id.empty_view).isShown)
        // With no items the whole list wrapper is hidden, not just emptied.
        assertTrue(!fragment.find<View>(R.id.shopping_list_wrapper).isShown)
    }

    @Test
    fun aSuggestionTappedIsPutOnTheList() {
        val (activity, fragment) = openList(LocalShoppingListItem("i-2", null, "Brot", true))
        // single throws unless the search view holds exactly one EditText.
        views(fragment.find<View>(R.id.search_view)).filterIsInstance<EditText>().single().performClick()
        idleUntil { (currentFragment(activity) as? ShoppingListSuggestionsFragment)?.view != null }
        // The suggestions screen sits at the destination voiceRecognitionDestination.
        assertEquals(R.id.voiceRecognitionDestination, activity.navController.currentDestination?.id)
        val suggestions = currentFragment(activity)!!.requireView()

        // The typed term comes first, then the shop's products whose name holds it.
        suggestions.findViewById<SearchView2>(R.id.shopping_list_search_input_view)!!.setText("milch")
        // Local functions, so each round reads the rows anew as suggestions load.
        fun rows() = views(suggestions).filterIsInstance<SuggestionViewItem>()
        fun rowTexts(row: View) = views(row).filterIsInstance<TextView>().map { it.text.toString() }
        // Waits for the shop product whose name contains "milch".
        idleUntil { rows().any { "Frische Vollmilch 3,5% 1l" in rowTexts(it) } }
        // The typed term itself shows as a visible row.
        assertTrue(views(suggestions).filterIsInstance<TextView>().any { it.text.contains("milch") && it.isShown })
        rows().first { "Frische Vollmilch 3,5% 1l" in rowTexts(it) }.performClick()

        @Suppress("UNCHECKED_CAST")
        val box = resolve(Box::class.java, "SHOPPING_LIST_ITEM_BOX_STORE") as Box<LocalShoppingListItem>
        // The product's id "p-3" becomes the item's id in the store.
        idleUntil { box.all.any { it.id == "p-3" } }
        // The new item comes after "Brot" among the items on the list.
        assertEquals(listOf("Brot", "Frische Vollmilch 3,5% 1l"), box.all.filter { it.isOnShoppingList }.map { it.title })

        // Back on the list (as the search bar's back button does), the item shows among the items on it.
        app.navigation3.AppNavigator(activity.navController).navigateBack()
        // Waits for the list fragment to be shown again with both items laid out.
        idleUntil { (currentFragment(activity) as? ShoppingListFragment)?.view?.let { titles(it.findViewById(R.id.result_list)!!).size == 2 } == true }
        val list = (currentFragment(activity) as ShoppingListFragment).find<RecyclerView>(R.id.result_list)
        assertEquals(listOf("Brot", "Frische Vollmilch 3,5% 1l"), titles(list))
    }
}
