/*
 * Tests the recipe search screen end to end against a local ShopBackend: the popular-term chips,
 * searching by typed term or by a hub category, sorting, and the too-short, no-result and
 * network-error states. Most tests reach the screen through openSearchFromHub, which waits until
 * the hub has loaded and then taps its search bar. They type with setText and read state through
 * visibility checks and the result adapter. idleUntil drives the main looper while the loads run
 * elsewhere, and shownTitles lays out the list so that its tiles exist.
 */
package de.mineto.app.recipes.search

import Ot.FenneLixAdapter
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import app.recipe.tiles.RecipeTileAdapter
import app.viewdata.FenneLixElement
import backend.ShopBackend
import com.google.android.material.chip.ChipGroup
import de.mineto.app.R
import de.mineto.app.app.view.MainActivity
import de.mineto.app.recipes.detail.view.FenneLixDetailsFragment
import de.mineto.app.recipes.search.view.RecipeSearchFragment
import de.mineto.app.recipes.search.view.customview.header.HeaderSearchView
import de.mineto.app.recipes.search.view.customview.noresult.NoResultView
import de.mineto.app.recipes.sort.RecipeSearchSortFragment
import de.mineto.app.style.view.searchview.SearchView2
import de.mineto.app.style.view.searchview.SearchView2Preview
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import quabeno.FenneLixViewModel
import res.ViewIds
import de.mineto.app.recipes.R as RecipesR

/** The recipe search as a user opens it from the hub's search bar or a category: suggestions, results by term or category from the backend, their sorting, a too short term, no result, no network. */
@RunWith(RobolectricTestRunner::class)
class RecipeSearchFragmentTest {
    private val backend = ShopBackend.start()

    @After
    fun stopBackend() = backend.stop()

    /**
     * Lazy, so the activity is built inside the test after the backend is up.
     */
    private val activity by lazy { Robolectric.buildActivity(MainActivity::class.java).setup().get() }

    private fun shown(): Fragment =
        (activity.supportFragmentManager.fragments.first { it is NavHostFragment } as NavHostFragment)
            .childFragmentManager.primaryNavigationFragment!!

    /** Runs the main looper until [done] holds (60 s at most); the loads run on the IO dispatcher. */
    private fun idleUntil(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 60_000
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            if (done()) return
            Thread.sleep(20)
        }
    }

    /**
     * Depth-first search that checks the view before its children and returns the first match or
     * null.
     */
    private fun <T : View> View.find(type: Class<T>): T? {
        if (type.isInstance(this)) return type.cast(this)
        if (this is ViewGroup) for (i in 0 until childCount) getChildAt(i).find(type)?.let { return it }
        return null
    }

    private fun openSearchFromHub(): View {
        shadowOf(Looper.getMainLooper()).idle()
        activity.bottomNavigationView.selectedItemId = R.id.recipes
        val hubList = { shown().requireView().findViewById<RecyclerView>(RecipesR.id.recipeHubRecyclerView)!! }
        // The hub hands the popular terms it loaded to the search: the bar is tapped once they are there.
        idleUntil { hubList().find(SearchView2Preview::class.java) != null && ViewModelProvider(shown())[FenneLixViewModel::class.java].recipes != null }
        // Tapping the EditText inside the preview navigates to the search screen.
        hubList().find(SearchView2Preview::class.java)!!.find(EditText::class.java)!!.performClick()
        idleUntil { shown() is RecipeSearchFragment && shown().view != null }
        return shown().requireView()
    }

    /**
     * Setting the text is enough to start a search; no submit is sent.
     */
    private fun View.type(text: String) = findViewById<SearchView2>(ViewIds.searchView)!!.setText(text)

    /**
     * The cast fails if the list's adapter is not a RecipeTileAdapter.
     */
    private fun View.results() = findViewById<RecyclerView>(ViewIds.searchResultsList)!!.adapter as RecipeTileAdapter

    /**
     * Checks only the view's own visibility, not that its parents are shown.
     */
    private fun View.shows(id: Int) = findViewById<View>(id)!!.visibility == View.VISIBLE

    @Test
    fun aTermFromTheHubsSearchBarFindsTheRecipesWithItInTheirTitle() {
        val view = openSearchFromHub()
        // Without a term the popular terms from the backend are offered.
        idleUntil { view.shows(ViewIds.searchTermEmptyView) && (view.find(ChipGroup::class.java)!!.getChildAt(0) as TextView?)?.text?.toString() == "Vegetarisch" }
        val chips = view.find(ChipGroup::class.java)!!
        assertEquals(listOf("Vegetarisch", "Fisch", "Backen"), (0 until chips.childCount).map { (chips.getChildAt(it) as TextView).text.toString() })

        view.type("lachs")
        // Waits for more than zero items, then asserts exactly one, so a wrong count fails instead
        // of timing out.
        idleUntil { view.shows(ViewIds.searchResultsList) && view.results().itemCount > 0 }
        assertEquals(1, view.results().itemCount)
        assertEquals("1 recipes", view.findViewById<HeaderSearchView>(ViewIds.searchHeaderView)!!.title.text.toString())

        // A tile opens the recipe's details.
        val list = view.findViewById<RecyclerView>(ViewIds.searchResultsList)!!
        // Laying out the list by hand makes the RecyclerView create its tiles.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        val tile = list.getChildAt(0)!!
        assertEquals("Lachs mit Kartoffeln", tile.find(TextView::class.java)!!.text.toString())
        tile.performClick()
        // The tile's click navigates to the details screen.
        idleUntil { shown() is FenneLixDetailsFragment }
        assertTrue(shown() is FenneLixDetailsFragment)
    }

    /**
     * Measures and lays out the list on every call, so only the tiles that fit into 1080x1920 are
     * counted. Each title is the first TextView of a tile.
     */
    private fun View.shownTitles(): List<String> {
        val list = findViewById<RecyclerView>(ViewIds.searchResultsList)!!
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        return (0 until list.childCount).map { list.getChildAt(it).find(TextView::class.java)!!.text.toString() }
    }

    @Test
    fun theSortingScreenReordersTheResults() {
        val view = openSearchFromHub()
        view.type("fel")
        idleUntil { view.shows(ViewIds.searchResultsList) && view.results().itemCount == 2 }
        // Order before sorting, as the backend returns it for "fel".
        assertEquals(listOf("Lachs mit Kartoffeln", "Apfelkuchen"), view.shownTitles())

        view.findViewById<HeaderSearchView>(ViewIds.searchHeaderView)!!.sort.performClick()
        val host = activity.supportFragmentManager.fragments.first { it is NavHostFragment }
        // A lambda, so each round looks the sort fragment up again and gets null once it has
        // closed.
        val sorting = { host.childFragmentManager.fragments.filterIsInstance<RecipeSearchSortFragment>().firstOrNull() }
        idleUntil { sorting()?.view != null }
        // Clicks are throttled app-wide (280 ms), so the option is clicked after that pause.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        Thread.sleep(300)
        sorting()!!.requireView().findViewById<View>(ViewIds.sortOptionTwo)!!.performClick()
        // The second option reverses the two titles; the wait also needs the sort screen gone.
        idleUntil { sorting() == null && view.shownTitles() == listOf("Apfelkuchen", "Lachs mit Kartoffeln") }
        assertEquals(listOf("Apfelkuchen", "Lachs mit Kartoffeln"), view.shownTitles())
    }

    @Test
    fun aCategoryOfTheHubSearchesItsRecipesAndCountsAsOneFilter() {
        shadowOf(Looper.getMainLooper()).idle()
        activity.bottomNavigationView.selectedItemId = R.id.recipes
        // Read again on each call, because the shown fragment changes while the test runs.
        val hubAdapter = { shown().requireView().findViewById<RecyclerView>(RecipesR.id.recipeHubRecyclerView)!!.adapter as FenneLixAdapter }
        idleUntil { hubAdapter().currentList.any { it is FenneLixElement.CategoriesViewData } }
        // first throws if no category has the query "backen".
        val baking = hubAdapter().currentList.filterIsInstance<FenneLixElement.CategoriesViewData>().single().categoryItems.first { it.searchQuery == "backen" }
        // Calls the adapter's category handler directly instead of tapping a category tile.
        hubAdapter().onToSearchByCategory(baking)
        idleUntil { shown() is RecipeSearchFragment && shown().view != null }
        val view = shown().requireView()
        idleUntil { view.shows(ViewIds.searchResultsList) && view.results().itemCount > 0 }
        assertEquals(listOf("Apfelkuchen"), view.shownTitles())
        // A search started from a category shows that category as one active filter in the header.
        assertEquals("Filter (1)", view.findViewById<HeaderSearchView>(ViewIds.searchHeaderView)!!.filter.text.toString())
    }

    @Test
    fun withoutTheBackendASearchShowsTheNetworkError() {
        val view = openSearchFromHub()
        // The empty-term state shows first, so the backend is stopped only after the screen has
        // settled.
        idleUntil { view.shows(ViewIds.searchTermEmptyView) }
        backend.stop()
        view.type("lachs")
        idleUntil { view.shows(ViewIds.searchNetworkErrorView) }
        assertTrue(view.shows(ViewIds.searchNetworkErrorView))
        // The failed search leaves the adapter with no items.
        assertEquals(0, view.results().itemCount)
    }

    @Test
    fun aTermShorterThanThreeLettersAsksForMoreAndAnUnknownOneFindsNothing() {
        val view = openSearchFromHub()
        idleUntil { view.shows(ViewIds.searchTermEmptyView) }

        view.type("la")
        idleUntil { view.shows(ViewIds.searchTermTooShortView) }
        // Twenty rounds of 100 ms looper time, 2 s in all, to show that the too-short state stays
        // and no search replaces it.
        repeat(20) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); Thread.sleep(20) }
        assertTrue(view.shows(ViewIds.searchTermTooShortView))
        assertEquals(0, view.results().itemCount)

        view.type("pizza")
        // A term of three or more letters that matches nothing shows the no-result view, with the
        // term quoted in its text.
        idleUntil { view.shows(ViewIds.searchNoResultView) }
        assertEquals(
            "No recipe matches \"pizza\".",
            view.findViewById<NoResultView>(ViewIds.searchNoResultView)!!.description.text.toString()
        )
    }
}
