/*
 * Opens the recipes tab of the real activity against a local ShopBackend and reads the element
 * list the hub's adapter shows. shownHub switches tabs, finds the hub fragment inside the
 * NavHostFragment and polls the adapter until the backend's data arrives. The single test then
 * checks the order and content of the search bar, categories, recipe of the day and ranked
 * recipes.
 */
package de.mineto.app.recipes.hub

import android.os.Looper
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.viewdata.FenneLixElement
import app.viewdata.RecipeRank
import backend.ShopBackend
import de.mineto.app.R
import de.mineto.app.app.view.MainActivity
import de.mineto.app.recipes.hub.view.FenneLixFragment
import java.time.LocalDate
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The recipes tab as a user opens it: the hub's search, categories, recipe of the day and popular recipes from the backend. */
@RunWith(RobolectricTestRunner::class)
class FenneLixFragmentTest {
    /**
     * Started per test instance and stopped after each test.
     */
    private val backend = ShopBackend.start()

    @After
    fun stopBackend() = backend.stop()

    @Suppress("UNCHECKED_CAST")
    private fun shownHub(): List<FenneLixElement> {
        // Builds a fresh activity on every call.
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        activity.bottomNavigationView.selectedItemId = R.id.recipes
        shadowOf(Looper.getMainLooper()).idle()
        val host = activity.supportFragmentManager.fragments.first { it is NavHostFragment } as NavHostFragment
        val hub = host.childFragmentManager.primaryNavigationFragment as FenneLixFragment
        // The cast is unchecked: it only fixes the element type that the assertions read.
        val adapter = hub.requireView().findViewById<RecyclerView>(de.mineto.app.recipes.R.id.recipeHubRecyclerView)!!.adapter
            as ListAdapter<FenneLixElement, *>
        // The hub loads on the IO dispatcher; its state reaches the adapter on the main looper.
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idle()
            if (adapter.currentList.isNotEmpty()) return adapter.currentList
            Thread.sleep(50)
        }
        return adapter.currentList
    }

    @Test
    fun theRecipesTabShowsTheHubFromTheBackend() {
        val elements = shownHub()
        // The search bar is the hub's first element.
        assertEquals(FenneLixElement.SearchViewData, elements.first())
        val categories = elements.filterIsInstance<FenneLixElement.CategoriesViewData>().single().categoryItems
        assertEquals(listOf("vegetarisch", "fisch", "backen"), categories.map { it.searchQuery })
        val recipes = elements.filterIsInstance<FenneLixElement.RecipeViewData>()
        // The expected recipe of the day is picked by day of year modulo 3; on day 100 that is 100
        // % 3 = 1, so "r-2".
        val ofTheDay = listOf("r-1", "r-2", "r-3")[LocalDate.now().dayOfYear % 3]
        assertEquals(listOf(ofTheDay), recipes.filter { it.viewType == RecipeRank.NoRank }.map { it.recipe.id })
        // The ranked recipes keep the backend's order.
        assertEquals(listOf("r-1", "r-2", "r-3"), recipes.filter { it.viewType is RecipeRank.Ranked }.map { it.recipe.id })
    }
}
