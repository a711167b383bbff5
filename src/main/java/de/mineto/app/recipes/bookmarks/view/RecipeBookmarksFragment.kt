/*
 * Shows the user's bookmarked recipes in a grid and connects an injected adapter and renderer to a
 * view model. On view creation it binds the layout, hooks up the adapter callbacks and
 * swipe-to-refresh, then observes two streams: states, which the renderer turns into the visible
 * view, and one-off events, which show an error snackbar or stop the refresh spinner. Opening a
 * recipe or the search from the empty view sets refreshOnResume, so the next onResume reloads the
 * bookmarks once. Removing a recipe goes through the view model's toggleBookmark, whose callback
 * may track analytics and ask for a review.
 */
package de.mineto.app.recipes.bookmarks.view

import app.navigation.main.BaseNavActivity
import app.bookmarks.ui3.RecipeBookmarksAdapter
import recipes.RecipeAnalytics
import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.GridLayoutManager
import autoclear.autoCleared
import com.google.android.material.snackbar.Snackbar
import de.mineto.app.data.recipe.common.model.LeanRecipe
import de.mineto.app.recipes.R
import app.recipes.bookmarks.RecipeBookmarksViewModel
import de.mineto.app.recipes.databinding.FragmentBookmarkedRecipesBinding
import de.mineto.app.style.view.ReweSwipeRefreshLayout
import de.mineto.app.style.view.fragment.FullScreenFragment
import app.di.allModules
import app.click.debounce.observeLiveData
import app.click.debounce.observeLiveEvent
import app.recipe.mapping.toParcelableRecipe
import app.navigation3.AppNavigator
import org.rewedigital.katana.Component
import org.rewedigital.katana.Key
import qualifier.QualifierFactory
import app.promo.InAppReviewProvider
import app.shortcut.TrackingPage
import viewmodel.ViewModelProviderFactory

class RecipeBookmarksFragment : FullScreenFragment(R.layout.fragment_bookmarked_recipes) {

    private val screenType = FullScreenFragment.ScreenType.FitsSystemWindowScreen(hasBottomNavBar = true)
    /**
     * Read by handleState and handleAction, so it must be assigned before the observers are
     * registered in onViewCreated.
     */
    private var binding: FragmentBookmarkedRecipesBinding by autoCleared()

    /**
     * Set only when the user navigates away to a recipe or to the search, and cleared after the
     * reload it triggers in onResume.
     */
    private var refreshOnResume: Boolean = false

    /**
     * Lazy because findNavController needs the fragment to be attached to a navigation host, which
     * is true by the time a click arrives.
     */
    private val navigator: AppNavigator by lazy {
        AppNavigator(navController = findNavController())
    }
    /**
     * The one Katana component from which every injected dependency below is resolved.
     */
    private val katanaScope: Component = allModules()

    // the injection context is taken when the fragment is created, the instance on first use
    private val recipeAdapter: RecipeBookmarksAdapter by katanaScope.context().let { scope ->
        lazy {
            scope.resolve(Key.of(RecipeBookmarksAdapter::class.java, null), false).value as RecipeBookmarksAdapter
        }
    }

    private val renderer: RecipeBookmarksRenderer by katanaScope.context().let { scope ->
        lazy {
            scope.resolve(Key.of(RecipeBookmarksRenderer::class.java, null), false).value as RecipeBookmarksRenderer
        }
    }

    private val reviewManager: InAppReviewProvider by lazy {
        // Unlike the other lookups, this key carries the name qualifier "IN_APP_REVIEW_PROVIDER".
        katanaScope.context().resolve(Key.of(InAppReviewProvider::class.java, "IN_APP_REVIEW_PROVIDER"), false).value as InAppReviewProvider
    }

    private val analytics: RecipeAnalytics by lazy {
        katanaScope.context().resolve(Key.of(RecipeAnalytics::class.java, null), false).value as RecipeAnalytics
    }

    /**
     * ViewModelProvider calls the factory only when its store holds no instance yet, so the Katana
     * lookup under the generic ViewModel key runs once per store, and get casts the result.
     */
    private val viewModel: RecipeBookmarksViewModel by lazy {
        val factory = ViewModelProviderFactory {
            val name = QualifierFactory.create(RecipeBookmarksViewModel::class.java, null)
            katanaScope.context().resolve(Key.of(ViewModel::class.java, name), false).value as ViewModel
        }
        ViewModelProvider(this, factory).get(RecipeBookmarksViewModel::class.java)
    }

    /**
     * Kept as fields so the same function instances are handed to the adapter and, per render, to
     * the renderer.
     */
    private val onRemoveClick: (LeanRecipe) -> Unit =
        { leanRecipe: LeanRecipe ->
            onRemoveClicked(leanRecipe)
        }

    private val onEmptyViewClick: () -> Unit =
        {
            onEmptyViewClicked()
        }

    private val onRecipeClick: (LeanRecipe) -> Unit = { leanRecipe: LeanRecipe ->
        onRecipeClicked(leanRecipe)
    }

    /**
     * Fills the count into the header string resource, e.g. 3 gives that text with 3 inserted.
     */
    private fun formatHeader(number: Int) = getString(R.string.recipe_bookmark_header, number)

    private fun onRecipeClicked(leanRecipe: LeanRecipe) {
        refreshOnResume = true
        navigator.loginPage.navigateToRecipe(leanRecipe.toParcelableRecipe())
    }

    private fun onRemoveClicked(leanRecipe: LeanRecipe) {
        viewModel.toggleBookmark(recipe = leanRecipe, onToggled = this::onRecipeRemoved)
    }

    /**
     * Acts only when the toggle reports the bookmark as added: it then tracks the change for the
     * my-recipes page and may request an in-app review; a removal does nothing here.
     */
    private fun onRecipeRemoved(bookmarkAdded: Boolean, leanRecipe: LeanRecipe) {
        if (bookmarkAdded) {
            analytics.trackFavoriteToggle(
                TrackingPage.MY_RECIPES,
                leanRecipe.id,
                leanRecipe.title,
                isFavorite = bookmarkAdded
            )
            reviewManager.maybeRequestReview(activity = requireActivity())
        }
    }

    private fun onNavigateUpClicked(@Suppress("UNUSED_PARAMETER") anchor: View) {
        navigator.navigateBack()
    }

    /**
     * The spinner is switched on here and switched off only by the HideLoadingIndicator event from
     * the view model.
     */
    private fun onRefresh(swipeRefreshLayout: ReweSwipeRefreshLayout) {
        swipeRefreshLayout.isRefreshing = true
        viewModel.loadBookmarks()
    }

    private fun onEmptyViewClicked() {
        refreshOnResume = true
        navigator.loginPage.navigateToSearch(searchByVoice = false)
    }

    override fun getScreenType(): FullScreenFragment.ScreenType.FitsSystemWindowScreen {
        return screenType
    }

    override fun onResume() {
        super.onResume()
        BaseNavActivity.navigateUpAction()
        // Reloads once after returning from a recipe or the search, then clears the flag so later
        // resumes don't reload again.
        if (refreshOnResume) {
            viewModel.loadBookmarks()
            refreshOnResume = false
        }
        analytics.trackMyRecipes()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Bound into a local first and stored in the auto-cleared property only after all
        // listeners are set up.
        val binding = FragmentBookmarkedRecipesBinding.bind(view)

        binding.toolbar.setNavigationOnClickListener(this::onNavigateUpClicked)

        recipeAdapter.onToggleBookmark = onRemoveClick
        recipeAdapter.onToDetails = onRecipeClick

        binding.recyclerView.adapter = recipeAdapter
        with(binding.recyclerView) {
            // The cast requires the layout to give the recycler view a GridLayoutManager; the
            // adapter then decides how many of its spanCount columns each position takes.
            val layoutManager = layoutManager as GridLayoutManager
            layoutManager.spanSizeLookup = recipeAdapter.createSpanSizeLookup(spanCount = layoutManager.spanCount)
        }

        with(binding.recipeBookmarksSwipeContainer) {
            setOnRefreshListener {
                onRefresh(binding.recipeBookmarksSwipeContainer)
            }
        }
        // Must come before the observe calls below, because their callbacks read binding.
        this.binding = binding

        observeLiveData(
            viewModel.state,
            ::handleState
        )
        observeLiveEvent(
            viewModel.events,
            ::handleAction
        )
    }

    /**
     * Builds fresh Params from the current binding each time, so the renderer keeps no reference
     * to the views between calls.
     */
    private fun handleState(state: RecipeBookmarksViewModel.State) {
        renderer.render(
            state,
            RecipeBookmarksRenderer.Params(
                bookmarksAdapter = recipeAdapter,
                headerString = ::formatHeader,
                emptyViewClickAction = onEmptyViewClick,
                recipeBookmarksLoadingView = binding.recipeBookmarksLoadingView,
                recipeBookmarksEmptyView = binding.recipeBookmarksEmptyView,
                recipeBookmarksErrorView = binding.recipeBookmarksErrorView,
                recipeBookmarksSwipeContainer = binding.recipeBookmarksSwipeContainer
            )
        )
    }

    /**
     * Handles one-off events: an error shows a long snackbar on the coordinator, and the end of
     * loading stops the swipe spinner.
     */
    private fun handleAction(action: RecipeBookmarksViewModel.ViewEvent) {
        when (action) {
            is RecipeBookmarksViewModel.ViewEvent.ShowErrorIndicator -> {
                val errorMessage = getString(R.string.recipe_bookmark_error)
                val errorSnackbar =
                    Snackbar.make(binding.coordinator, errorMessage, Snackbar.LENGTH_LONG)
                errorSnackbar.show()
            }
            is RecipeBookmarksViewModel.ViewEvent.HideLoadingIndicator -> {
                binding.recipeBookmarksSwipeContainer.isRefreshing = false
            }
        }
    }
}
