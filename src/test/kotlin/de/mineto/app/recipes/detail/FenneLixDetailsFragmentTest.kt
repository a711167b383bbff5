/*
 * Robolectric tests that open a recipe from the recipes hub of MainActivity against a ShopBackend
 * and read FenneLixDetailsFragment's title, portion label and ingredient and step lists. The tests
 * click the portion buttons and check how the quantities scale. openFromHub does the navigation,
 * and every later step waits through idleUntil because loads and list diffs finish off the main
 * thread. The last test follows the tertiary button into RenleZaFragment and pages its ViewPager2.
 */
package de.mineto.app.recipes.detail

import Ot.FenneLixAdapter
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import app.recipe.ingredients.IngredientAdapter
import app.recipe.ingredients.StepAdapter
import app.recipe.steps.RecipeStepsAdapter
import app.viewdata.FenneLixElement
import backend.ShopBackend
import de.mineto.app.R
import de.mineto.app.app.view.MainActivity
import de.mineto.app.recipes.detail.view.FenneLixDetailsFragment
import de.mineto.app.recipes.renleza.view.RenleZaFragment
import androidx.viewpager2.widget.ViewPager2
import de.mineto.app.repository.recipe.detail.model.internal.Ingredient
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import res.ViewIds
import de.mineto.app.recipes.R as RecipesR

/** A recipe opened from the hub shows its ingredients for its portions and its steps from the backend; the portion buttons rescale the ingredients, down to one portion and no further; its cooking mode goes through the steps one page each. */
@RunWith(RobolectricTestRunner::class)
class FenneLixDetailsFragmentTest {
    private val backend = ShopBackend.start()

    @After
    fun stopBackend() = backend.stop()

    private val activity by lazy { Robolectric.buildActivity(MainActivity::class.java).setup().get() }

    private fun shown(): Fragment =
        (activity.supportFragmentManager.fragments.first { it is NavHostFragment } as NavHostFragment)
            .childFragmentManager.primaryNavigationFragment!!

    /** Runs the main looper until [done] holds (60 s at most); the loads run on the IO dispatcher. */
    private fun idleUntil(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 60_000
        while (System.currentTimeMillis() < deadline) {
            // Advances the looper clock by 50 ms each round, so delayed main-thread tasks run as
            // well as ones already due.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            if (done()) return
            Thread.sleep(20)
        }
    }

    /**
     * Idles, switches to the recipes tab, waits for the hub list, then opens the recipe with
     * recipeId through the adapter's callback. It returns the details view once that fragment has
     * a view; first throws if the hub lists no recipe with that id.
     */
    private fun openFromHub(recipeId: String): View {
        shadowOf(Looper.getMainLooper()).idle()
        activity.bottomNavigationView.selectedItemId = R.id.recipes
        shadowOf(Looper.getMainLooper()).idle()
        val hubAdapter = shown().requireView().findViewById<RecyclerView>(RecipesR.id.recipeHubRecyclerView)!!.adapter as FenneLixAdapter
        idleUntil { hubAdapter.currentList.isNotEmpty() }
        val recipe = hubAdapter.currentList.filterIsInstance<FenneLixElement.RecipeViewData>().first { it.recipe.id == recipeId }.recipe
        hubAdapter.onToRecipeDetail(recipe)
        idleUntil { shown() is FenneLixDetailsFragment && shown().view != null }
        return shown().requireView()
    }

    /**
     * The items the ingredients adapter holds now; an asynchronous diff can leave this behind the
     * portion label.
     */
    private fun View.ingredients() = (findViewById<RecyclerView>(ViewIds.detailIngredientsList)!!.adapter as IngredientAdapter).currentList

    private fun View.portions() = findViewById<TextView>(ViewIds.detailNoteText)!!.text.toString()

    @Test
    fun aRecipeShowsItsIngredientsAndStepsAndItsPortionsRescaleThem() {
        val view = openFromHub("r-2")
        idleUntil { view.ingredients().isNotEmpty() }
        assertEquals("Lachs mit Kartoffeln", view.findViewById<TextView>(ViewIds.detailTitleText)!!.text.toString())
        assertEquals("Ingredients for 2 portions", view.portions())
        assertEquals(
            listOf(Ingredient("Lachsfilet", 2f, ""), Ingredient("Kartoffeln", 500f, "g"), Ingredient("Zitrone", 1f, "")),
            view.ingredients()
        )
        val steps = (view.findViewById<RecyclerView>(ViewIds.detailStepsList)!!.adapter as StepAdapter).currentList
        assertEquals(2, steps.size)

        // Starting from 2 portions, this click gives 3: each quantity scales by 3/2, so 2 becomes
        // 3, 500 becomes 750 and 1 becomes 1.5.
        view.findViewById<View>(ViewIds.detailCloseButton)!!.performClick()
        // The list takes its new items after a diff on another thread, so both are waited for.
        idleUntil { view.portions() == "Ingredients for 3 portions" && view.ingredients().map { it.quantity } == listOf(3f, 750f, 1.5f) }
        assertEquals(listOf(3f, 750f, 1.5f), view.ingredients().map { it.quantity })

        view.findViewById<View>(ViewIds.detailBackButton)!!.performClick()
        // The first of two clicks: only the label is awaited here, since the quantities are
        // checked after the second.
        idleUntil { view.portions() == "Ingredients for 2 portions" }
        view.findViewById<View>(ViewIds.detailBackButton)!!.performClick()
        // At one portion each base quantity is halved: 2 to 1, 500 to 250 and 1 to 0.5, and the
        // label turns singular.
        idleUntil { view.portions() == "Ingredients for 1 portion" && view.ingredients().map { it.quantity } == listOf(1f, 250f, 0.5f) }
        assertEquals(listOf(1f, 250f, 0.5f), view.ingredients().map { it.quantity })
    }

    @Test
    fun fewerThanOnePortionIsRefusedAndTheRecipeStaysAsItIs() {
        // r-3 starts at one portion, so the click below asks for zero.
        val view = openFromHub("r-3")
        idleUntil { view.ingredients().isNotEmpty() }
        assertEquals("Ingredients for 1 portion", view.portions())

        view.findViewById<View>(ViewIds.detailBackButton)!!.performClick()
        // There is no change to wait for, so ten fixed rounds of 50 ms idling and 20 ms sleep give
        // any late update time to show before the asserts.
        repeat(10) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); Thread.sleep(20) }
        assertEquals("Ingredients for 1 portion", view.portions())
        // The quantities are still r-3's one-portion values.
        assertEquals(listOf(3f, 250f, 125f), view.ingredients().map { it.quantity })
    }

    @Test
    fun cookingModeShowsTheStepsOnePageEachAndHidesTheStepTabsOnTheLastPage() {
        val details = openFromHub("r-2")
        idleUntil { details.ingredients().isNotEmpty() }
        // The tertiary button opens cooking mode, which shows RenleZaFragment.
        details.findViewById<View>(ViewIds.detailTertiaryButton)!!.performClick()
        idleUntil { shown() is RenleZaFragment && shown().view != null }
        val view = shown().requireView()
        val pager = view.findViewById<ViewPager2>(ViewIds.pager)!!
        val steps = pager.adapter as RecipeStepsAdapter
        assertEquals(listOf("Kartoffeln 20 Minuten kochen.", "Lachs von beiden Seiten braten und mit Zitrone beträufeln."), steps.cookingSteps)
        // Two steps and the closing page.
        assertEquals(3, steps.itemCount)
        assertEquals(View.VISIBLE, view.findViewById<View>(ViewIds.tabs)!!.visibility)

        // Page 2 is the last of the three, zero-based: the closing page after the two steps.
        pager.currentItem = 2
        idleUntil { view.findViewById<View>(ViewIds.tabs)!!.visibility == View.GONE }
        assertEquals(View.GONE, view.findViewById<View>(ViewIds.tabs)!!.visibility)
    }
}
