package de.mineto.app.dock

import Hl.RecipeWidgetView
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.compose.ui.node.RootForTest
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import backend.ShopBackend
import de.mineto.app.LaunchApp
import de.mineto.app.R
import de.mineto.app.app.view.MainActivity
import de.mineto.app.authentication.idleUntil
import de.mineto.app.bonus.all
import de.mineto.app.bonus.button
import de.mineto.app.bonus.click
import de.mineto.app.bonus.host
import de.mineto.app.bonus.signedInMainActivity
import de.mineto.app.bonus.withMember
import de.mineto.app.dock.widgets.market.view.VelnoTorView
import de.mineto.app.loyaltypoints.loyaltypoints.view.LoyaltyPointsFragment
import de.mineto.app.offers.overview.view.BrateDorFragment
import de.mineto.app.recipes.detail.view.FenneLixDetailsFragment
import de.mineto.app.recipes.hub.view.FenneLixFragment
import de.mineto.app.recipes.search.view.RecipeSearchFragment
import de.mineto.app.settleMainLooper
import de.mineto.app.style.view.searchview.SearchView2Preview
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowChoreographer

/** The start tab's tiles as a bonus member with 13 points, signed in from the drawer and with no market chosen yet, taps them. */
@RunWith(RobolectricTestRunner::class)
class StartTabTilesTest {
    private val backend = ShopBackend.start().withMember().apply {
        state.table("loyaltyPoints") += mutableMapOf<String, Any?>(
            "token" to "t-kim", "loyaltyPointsId" to "lp-1", "points" to 13, "pointsPerBooklet" to 10, "campaignActive" to true, "optInPoints" to 2,
        )
    }
    private var screen: ActivityController<MainActivity>? = null

    /** The tiles' loading animations run for ever: frames one vsync apart let the looper idle. */
    @Before
    fun frames() = ShadowChoreographer.setPostFrameCallbackDelay(16)

    @After
    fun stop() {
        screen?.pause()?.stop()?.destroy()
        backend.stop()
        settleMainLooper()
    }

    private fun views(view: View): List<View> = listOf(view) + ((view as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())

    private fun MainActivity.texts(): List<String> =
        views(window.decorView).filter { it is TextView && it.isShown }.map { (it as TextView).text.toString() } + LaunchApp.composeTexts(window.decorView)

    /**
     * Back on the start tab, the dock scrolled until a [tile] offers the tap that [tap] picks, which is tapped (again while the
     * app's click gate holds it shut) until the page of [page] shows [content].
     */
    private fun <T : View> MainActivity.open(tile: Class<T>, tap: (T) -> (() -> Unit)?, page: Class<out Fragment>, content: (List<String>) -> Boolean) {
        // Back to the start tab, as the pages' up arrows go back (AppNavigator.navigateBack).
        while (navController.currentDestination?.id != R.id.start) check(navController.navigateUp())
        var position = 0
        idleUntil {
            val dock = findViewById<RecyclerView>(de.mineto.app.dock.R.id.dockWidgetsView)
            val action = dock?.let { views(it).filterIsInstance(tile).firstNotNullOfOrNull(tap) }
            if (action == null) dock?.scrollToPosition(position++ % (dock.adapter?.itemCount ?: 1))
            else if (navController.currentDestination?.id == R.id.start) action()
            page.isInstance(host.childFragmentManager.fragments.lastOrNull()) && content(texts())
        }
        assertTrue("${navController.currentDestination} ${texts()}", page.isInstance(host.childFragmentManager.fragments.lastOrNull()) && content(texts()))
    }

    @Test
    fun eachTileOpensItsPage() {
        val activity = backend.signedInMainActivity { screen = it }
        var recipe = ""
        // The recipe tile's card: the recipes hub with the backend's categories.
        activity.open(RecipeWidgetView::class.java, { tile ->
            tile.takeIf { it.contentView.isShown }?.let { { recipe = it.recipeTitle.text.toString(); it.performClick() } }
        }, FenneLixFragment::class.java) { it.containsAll(listOf("Vegetarisch", "Fisch", "Backen", "Recipe of the day")) }
        // Its search bar: the recipe search (the main graph's searchResultsFragment is the shop search).
        val page = { activity.host.childFragmentManager.fragments.last() }
        idleUntil {
            if (page() !is RecipeSearchFragment) page().view?.let(::views).orEmpty().filterIsInstance<SearchView2Preview>().flatMap(::views).filterIsInstance<EditText>().firstOrNull()?.performClick()
            page() is RecipeSearchFragment
        }
        assertTrue("${activity.navController.currentDestination}", page() is RecipeSearchFragment)
        // Its recipe of the day: that recipe's details.
        activity.open(RecipeWidgetView::class.java, { tile -> tile.takeIf { it.contentView.isShown }?.let { { it.contentView.performClick() } } },
            FenneLixDetailsFragment::class.java) { recipe.isNotEmpty() && recipe in it && it.any { text -> text.startsWith("Ingredients for") } }
        // The market tile, with no market chosen yet (it shows its empty state then): the offers page, asking for a market.
        activity.open(VelnoTorView::class.java, { tile -> tile.takeIf { it.emptyView.isShown }?.let { { it.performClick() } } },
            BrateDorFragment::class.java) { "Choose a market" in it }
        // The points tile: the points overview with the member's booklets.
        activity.open(View::class.java, { view ->
            view.takeIf { it.id == R.id.loyalty_and_checkout_widget_compose_view }?.let(::views)?.filterIsInstance<RootForTest>()
                ?.flatMap { it.semanticsOwner.unmergedRootSemanticsNode.all() }?.let(button("13/10"))?.let { { it.click() } }
        }, LoyaltyPointsFragment::class.java) { it.containsAll(listOf("Sammelheft 1", "10 / 10", "Sammelheft 2", "3 / 10")) }
    }
}
