/*
 * Drives the recipe search's filter screen through the real activity against a local ShopBackend.
 * Each test searches "fel" from the recipes hub, which gives two results, and opens the filter
 * from the results' header. It then clicks category and difficulty options and reads the count on
 * the select button, the header and the first result tile. host, shown and filterScreen look up
 * fragments fresh on every call, because navigation replaces them. idleUntil advances the main
 * looper while the backend's loads run on other threads, so every step waits on a condition rather
 * than a fixed time.
 */
package de.mineto.app.recipes.filter

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import backend.ShopBackend
import de.mineto.app.R
import de.mineto.app.app.view.MainActivity
import de.mineto.app.recipes.filter.view.customview.FilterOptionView
import de.mineto.app.recipes.search.view.RecipeSearchFragment
import de.mineto.app.recipes.search.view.customview.header.HeaderSearchView
import de.mineto.app.settleMainLooper
import de.mineto.app.style.view.searchview.SearchView2
import de.mineto.app.style.view.searchview.SearchView2Preview
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import res.ViewIds
import de.mineto.app.recipes.R as RecipesR

/** The recipe search's filter screen, opened from the results' filter button: a category and a difficulty narrow the results; a failed count shows the network error. */
@RunWith(RobolectricTestRunner::class)
class RecipeSearchFilterFragmentTest {
    private val backend = ShopBackend.start()

    @After
    fun stop() {
        // Destroying the screen and settling the looper run the work Compose's static main dispatcher still has posted.
        activityController.pause().stop().destroy()
        backend.stop()
        settleMainLooper()
    }

    /**
     * Lazy, so the activity is first built inside a test, once the backend field is already
     * running; the controller is kept so stop can take the activity down.
     */
    private val activityController by lazy { Robolectric.buildActivity(MainActivity::class.java).setup() }
    private val activity by lazy { activityController.get() }

    /**
     * first throws if the activity holds no NavHostFragment.
     */
    private fun host() = activity.supportFragmentManager.fragments.first { it is NavHostFragment }

    /**
     * The primary navigation fragment is the destination shown now; the !! fails if no destination
     * is set yet.
     */
    private fun shown(): Fragment = host().childFragmentManager.primaryNavigationFragment!!

    /**
     * Each round moves the looper's clock 50 ms, then sleeps 20 ms of real time so background
     * loads can finish. After 60 s it returns without failing, and the assertions that follow
     * report the miss.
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
     * Depth-first, parent before children: returns the view itself if it matches, otherwise the
     * first match among its descendants, or null.
     */
    private fun <T : View> View.find(type: Class<T>): T? {
        if (type.isInstance(this)) return type.cast(this)
        if (this is ViewGroup) for (i in 0 until childCount) getChildAt(i).find(type)?.let { return it }
        return null
    }

    /** The hub's search bar, then [term]; returns the search screen's view once its results show. */
    private fun searchFromHub(term: String, count: Int): View {
        // Runs the work posted during setup before the tab is switched.
        shadowOf(Looper.getMainLooper()).idle()
        activity.bottomNavigationView.selectedItemId = R.id.recipes
        // A lambda, so the list is looked up again on each round while the shown fragment can
        // still change.
        val hubList = { shown().requireView().findViewById<RecyclerView>(RecipesR.id.recipeHubRecyclerView)!! }
        idleUntil { hubList().find(SearchView2Preview::class.java) != null }
        // The tap goes to the EditText inside the hub's search preview, which opens the search
        // screen.
        hubList().find(SearchView2Preview::class.java)!!.find(EditText::class.java)!!.performClick()
        idleUntil { shown() is RecipeSearchFragment && shown().view != null }
        val view = shown().requireView()
        view.findViewById<SearchView2>(ViewIds.searchView)!!.setText(term)
        val results = { view.findViewById<RecyclerView>(ViewIds.searchResultsList)!!.adapter!!.itemCount }
        // Waits until the list is visible and holds exactly [count] items, so a partial load does
        // not pass.
        idleUntil { view.findViewById<View>(ViewIds.searchResultsList)!!.visibility == View.VISIBLE && results() == count }
        return view
    }

    /**
     * Searches all child fragments, not just the primary one, and returns null once the filter
     * screen has left, which the first test uses to tell that it closed.
     */
    private fun filterScreen() = host().childFragmentManager.fragments.filterIsInstance<RecipeSearchFilterFragment>().firstOrNull()

    private fun openFilter(searchView: View): View {
        // Taps the header's filter button; the filter fragment and its view appear only after the
        // looper runs.
        searchView.findViewById<HeaderSearchView>(ViewIds.searchHeaderView)!!.filter.performClick()
        idleUntil { filterScreen()?.view != null }
        return filterScreen()!!.requireView()
    }

    /**
     * Maps every child of the option group, in layout order, to a FilterOptionView; the cast
     * throws if any child is of another type.
     */
    private fun View.options(group: Int) =
        findViewById<ViewGroup>(group)!!.let { g -> (0 until g.childCount).map { g.getChildAt(it) as FilterOptionView } }

    /**
     * single throws unless exactly one option in the group has this title.
     */
    private fun View.option(group: Int, title: String) = options(group).single { it.title == title }

    private fun View.selectButton() = findViewById<Button>(RecipesR.id.recipeSearchFilterSelectButton)!!

    @Test
    fun aCategoryAndADifficultyChosenInTheFilterNarrowTheResults() {
        // "fel" matches two recipes, "Apfelkuchen" and "Lachs mit Kartoffeln".
        val search = searchFromHub("fel", 2)
        val filter = openFilter(search)
        // The count of the current search; only the categories and difficulties of its results can be chosen.
        idleUntil { filter.selectButton().text == "Show 2 recipes" }
        // Enabled flags in group order: the first category is disabled because neither result
        // belongs to it.
        assertEquals(listOf(false, true, true), filter.options(RecipesR.id.recipeSearchFilterCategoryGroup).map { it.isEnabled })
        // The third difficulty is disabled for the same reason.
        assertEquals(listOf(true, true, false), filter.options(RecipesR.id.recipeSearchFilterDifficultyGroup).map { it.isEnabled })

        // The click goes to the option's first child, not the option view itself.
        filter.option(RecipesR.id.recipeSearchFilterCategoryGroup, "backen").getChildAt(0).performClick()
        // With "backen" chosen only one of the two recipes is left, and "einfach" becomes
        // unavailable because that recipe has another difficulty.
        idleUntil { filter.selectButton().text == "Show 1 recipes" }
        assertTrue(filter.option(RecipesR.id.recipeSearchFilterCategoryGroup, "backen").isActivated)
        assertFalse(filter.option(RecipesR.id.recipeSearchFilterDifficultyGroup, "einfach").isEnabled)
        // "mittel" keeps the count at 1, so the remaining recipe has that difficulty; two filters
        // are now active.
        filter.option(RecipesR.id.recipeSearchFilterDifficultyGroup, "mittel").getChildAt(0).performClick()
        idleUntil { filter.option(RecipesR.id.recipeSearchFilterDifficultyGroup, "mittel").isActivated && filter.selectButton().text == "Show 1 recipes" }

        // Clicks are throttled app-wide (280 ms), so the button is clicked after that pause.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        // The real sleep lets wall-clock time pass the pause as well, besides the looper's clock.
        Thread.sleep(300)
        filter.selectButton().performClick()
        val header = search.findViewById<HeaderSearchView>(ViewIds.searchHeaderView)!!
        // The header counts active filters: one category plus one difficulty gives 2.
        idleUntil { filterScreen() == null && header.filter.text.toString() == "Filter (2)" }
        assertEquals("Filter (2)", header.filter.text.toString())
        assertEquals("1 recipes", header.title.text.toString())
        val list = search.findViewById<RecyclerView>(ViewIds.searchResultsList)!!
        // A RecyclerView creates its child views only in a layout pass, so the list is measured
        // and laid out by hand before getChildAt.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        // The first TextView found depth-first in the first tile holds the recipe's title.
        assertEquals("Apfelkuchen", list.getChildAt(0).find(TextView::class.java)!!.text.toString())
    }

    @Test
    fun withoutTheBackendTheFilterShowsTheNetworkErrorAndAChosenCategoryIsClearedAgain() {
        val filter = openFilter(searchFromHub("fel", 2))
        idleUntil { filter.selectButton().text == "Show 2 recipes" }
        // The same option view is kept across the clicks, and its activated state is read from it
        // again later.
        val fisch = filter.option(RecipesR.id.recipeSearchFilterCategoryGroup, "fisch")
        fisch.getChildAt(0).performClick()
        idleUntil { filter.selectButton().text == "Show 1 recipes" }
        // A second click on the chosen category clears it.
        fisch.getChildAt(0).performClick()
        idleUntil { !fisch.isActivated && filter.selectButton().text == "Show 2 recipes" }
        assertFalse(fisch.isActivated)

        // A search not asked before (the search keeps earlier pages) fails without the backend.
        backend.stop()
        filter.option(RecipesR.id.recipeSearchFilterCategoryGroup, "backen").getChildAt(0).performClick()
        val error = filter.findViewById<View>(RecipesR.id.recipeSearchFilterErrorContainer)!!
        idleUntil { error.visibility == View.VISIBLE }
        assertEquals(View.VISIBLE, error.visibility)
        // The error replaces the filter's content instead of showing next to it.
        assertEquals(View.GONE, filter.findViewById<View>(RecipesR.id.recipeSearchFilterContent)!!.visibility)
    }

    @Test
    fun theFilterScreenAsksForDarkNavigationBarIcons() {
        val filter = openFilter(searchFromHub("fel", 2))
        // Masking keeps only the light navigation bar flag, which must be set on the filter's root
        // view.
        assertEquals(View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR, filter.systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR)
    }
}
