/*
 * A Robolectric test that opens the recipes tab of MainActivity against a ShopBackend. It
 * bookmarks recipe r-2 through the hub adapter's callback, follows the hub's bookmarks action to
 * RecipeBookmarksFragment, and checks that list. It then removes the bookmark and checks that the
 * empty view replaces the list's swipe container. The fragment on screen is always read fresh from
 * the nav host, and idleUntil polls between steps.
 */
package de.mineto.app.recipes.bookmarks

import Ot.FenneLixAdapter
import android.os.Looper
import android.view.View
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import app.bookmarks.ui3.RecipeBookmarksAdapter
import app.viewdata.FenneLixElement
import app.viewdata2.RecipeListItem
import backend.ShopBackend
import de.mineto.app.R
import de.mineto.app.app.view.MainActivity
import de.mineto.app.recipes.bookmarks.view.RecipeBookmarksFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import de.mineto.app.recipes.R as RecipesR

/** Bookmarking a recipe on the hub and listing it under the hub's bookmarks action; removing the last one empties the list. */
@RunWith(RobolectricTestRunner::class)
class RecipeBookmarksFragmentTest {
    private val backend = ShopBackend.start()

    @After
    fun stopBackend() = backend.stop()

    /**
     * Lazy, so the activity is built on first use inside the test, after the backend field has
     * started.
     */
    private val activity by lazy { Robolectric.buildActivity(MainActivity::class.java).setup().get() }

    /**
     * primaryNavigationFragment is the current destination's fragment; !! fails the test if there
     * is none.
     */
    private fun shown(): Fragment =
        (activity.supportFragmentManager.fragments.first { it is NavHostFragment } as NavHostFragment)
            .childFragmentManager.primaryNavigationFragment!!

    /** Runs the main looper until [done] holds; the loads run on the IO dispatcher. */
    private fun idleUntil(done: () -> Boolean) {
        // Unlike a plain wait, this returns quietly after 60 s of real time, so the asserts that
        // follow are what fail a missed condition. idle() runs only tasks already due, without
        // advancing the looper clock; the 50 ms sleep lets the IO work post its results.
        val deadline = System.currentTimeMillis() + 60_000
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(50)
        }
    }

    @Test
    fun aRecipeBookmarkedOnTheHubIsListedAndRemovingItEmptiesTheList() {
        shadowOf(Looper.getMainLooper()).idle()
        activity.bottomNavigationView.selectedItemId = R.id.recipes
        shadowOf(Looper.getMainLooper()).idle()
        val hubAdapter = shown().requireView().findViewById<RecyclerView>(RecipesR.id.recipeHubRecyclerView)!!.adapter as FenneLixAdapter
        idleUntil { hubAdapter.currentList.isNotEmpty() }
        val lachs = hubAdapter.currentList.filterIsInstance<FenneLixElement.RecipeViewData>().first { it.recipe.id == "r-2" }.recipe
        // Bookmarks r-2 through the adapter's callback instead of a view click; the hub then gains
        // a bookmarks entry, which the wait below detects.
        hubAdapter.onToggleBookmarkState(lachs)
        idleUntil { hubAdapter.currentList.any { it is FenneLixElement.BookmarksViewData } }

        hubAdapter.onToBookmarksAction()
        idleUntil { shown() is RecipeBookmarksFragment && shown().view != null }
        val view = shown().requireView()
        val adapter = view.findViewById<RecyclerView>(RecipesR.id.recipeBookmarksRecyclerView)!!.adapter as RecipeBookmarksAdapter
        idleUntil { adapter.currentList.isNotEmpty() }
        // One bookmark gives the header "1 saved recipes" followed by r-2 with its bookmarked flag
        // set to true.
        assertEquals(
            listOf(RecipeListItem.HeaderViewData("1 saved recipes"), RecipeListItem.RecipeViewData(lachs, true)),
            adapter.currentList
        )

        // Removing the only bookmark leaves nothing to list: the empty view turns visible and the
        // swipe container is gone.
        adapter.onToggleBookmark(lachs)
        idleUntil { view.findViewById<View>(RecipesR.id.recipeBookmarksEmptyView)!!.visibility == View.VISIBLE }
        assertEquals(View.VISIBLE, view.findViewById<View>(RecipesR.id.recipeBookmarksEmptyView)!!.visibility)
        assertEquals(View.GONE, view.findViewById<View>(RecipesR.id.recipeBookmarksSwipeContainer)!!.visibility)
    }
}
