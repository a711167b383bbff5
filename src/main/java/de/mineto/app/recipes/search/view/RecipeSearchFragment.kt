/*
 * Hosts the full-screen recipe search. The screen resolves its helpers and view model from one
 * Katana component built from the fragment arguments. In onViewCreated it wires the results
 * adapter and subscribes to the view model's state and effects. It also collects the search view's
 * back, text and voice-input flows. State is drawn by SearchViewRenderer, while the lambdas passed
 * to it and to the adapter send user actions back to the view model, to navigation or to tracking.
 */
package de.mineto.app.recipes.search.view

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.transition.TransitionInflater
import app.search.animation.SearchResultsAnimator
import autoclear.autoCleared
import app.binding5.RecipeSearchViewBinding
import de.mineto.app.data.recipe.common.model.LeanRecipe
import de.mineto.app.style.view.extensions.clearKeyboardFocusWhenScrollingDown
import de.mineto.app.style.view.fragment.FullScreenFragment
import app.click.debounce.addFocusKeyboardToggle
import app.click.debounce.hideKeyboard
import app.click.debounce.observeLiveData
import app.click.debounce.observeLiveEventInView
import app.click.debounce.showKeyboard
import viewmodel.ViewModelProviderFactory
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import app.ui.launchers.launchSpeechRecognizer
import app.ui.launchers.registerSpeechLauncher
import app.navigation.main.BaseNavActivity
import app.search.mapper.SearchMetadataMapper
import app.search.mapper.SearchParametersMapper
import app.recipe.mapping.toParcelableRecipe
import app.navigation3.AppNavigator
import org.rewedigital.katana.Component
import org.rewedigital.katana.ComponentContext
import org.rewedigital.katana.Key
import app.promo.InAppReviewProvider
import qualifier.QualifierFactory
import recipes.RecipeAnalytics
import app.search.view2.SearchViewRenderer
import app.resources2.LayoutResources
import app.resources2.MenuIds
import scopes.FragmentKatanaScopes
import app.navigation.search.setFilterResultListener
import app.navigation.search.setSortingResultListener
import app.recipe.tiles.RecipeTileAdapter
import app.shortcut.TrackingPage
import search3.RecipeSearchViewModel

class RecipeSearchFragment : FullScreenFragment(LayoutResources.recipeSearchFragment) {

    private val navigator: AppNavigator by lazy { AppNavigator(findNavController()) }

    private val screenType = ScreenType.FitsSystemWindowScreen(true, true)

    /**
     * Created on first access from the fragment arguments. Every lazy dependency below resolves
     * from this same component, so all of them share one scope per fragment instance.
     */
    private val katanaScope: Component by lazy { FragmentKatanaScopes.createComponent(arguments) }

    private val resultsAdapter: RecipeTileAdapter by lazy {
        ComponentContext.resolve(katanaScope.context(), Key.of(RecipeTileAdapter::class.java, null), false, null).value as RecipeTileAdapter
    }

    private val searchViewRenderer: SearchViewRenderer by lazy {
        ComponentContext.resolve(katanaScope.context(), Key.of(SearchViewRenderer::class.java, null), false, null).value as SearchViewRenderer
    }

    private val recipeMapper: SearchParametersMapper by lazy {
        ComponentContext.resolve(katanaScope.context(), Key.of(SearchParametersMapper::class.java, null), false, null).value as SearchParametersMapper
    }

    private val filterMapper: SearchMetadataMapper by lazy {
        ComponentContext.resolve(katanaScope.context(), Key.of(SearchMetadataMapper::class.java, null), false, null).value as SearchMetadataMapper
    }

    private val suggestionsRenderer: SearchResultsAnimator by lazy {
        ComponentContext.resolve(katanaScope.context(), Key.of(SearchResultsAnimator::class.java, null), false, null).value as SearchResultsAnimator
    }

    private val inAppReviewManager: InAppReviewProvider by lazy {
        // Unlike the other lookups, this one uses the "IN_APP_REVIEW_PROVIDER" qualifier, so it
        // resolves a named binding rather than the default one for the type.
        ComponentContext.resolve(katanaScope.context(), Key.of(InAppReviewProvider::class.java, "IN_APP_REVIEW_PROVIDER"), false, null).value as InAppReviewProvider
    }

    private val trackingService: RecipeAnalytics by lazy {
        ComponentContext.resolve(katanaScope.context(), Key.of(RecipeAnalytics::class.java, null), false, null).value as RecipeAnalytics
    }

    private val viewModel: RecipeSearchViewModel by lazy {
        val component = katanaScope
        // ViewModelProvider returns the instance already stored for this fragment if there is one,
        // so the factory lambda runs only when no RecipeSearchViewModel exists yet. The model is
        // then resolved from Katana under the ViewModel key with a RecipeSearchViewModel
        // qualifier.
        ViewModelProvider(this, ViewModelProviderFactory {
            val key = QualifierFactory.create(RecipeSearchViewModel::class.java, null)
            ComponentContext.resolve(component.context(), Key.of(ViewModel::class.java, key), false, null).value as ViewModel
        }).get(RecipeSearchViewModel::class.java)
    }
    // The data binding variable
    private val bindingDelegate = autoCleared<RecipeSearchViewBinding>()
    /**
     * Backed by autoCleared. It is assigned only at the end of onViewCreated, so code that reads
     * it must run after that point.
     */
    private var binding: RecipeSearchViewBinding by bindingDelegate

    override fun getScreenType(): ScreenType.FitsSystemWindowScreen = screenType

    /**
     * Set when a recipe is opened, so that the search is refreshed once this screen
     * is resumed again.
     */
    private var shouldRefreshOnResume = false

    /**
     * Recognized speech is written into the search field and also sent straight to the view model
     * as the search term.
     */
    private val voiceLauncher = registerSpeechLauncher { voiceString ->
        binding.searchView.setText(voiceString)
        viewModel.updateSearchParameters(term = voiceString)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // When there is no context, the let yields null, so no enter transition is set. The return
        // transition is always cleared.
        setSharedElementEnterTransition(
            context?.let { TransitionInflater.from(it).inflateTransition(MenuIds.menuValue) }
        )
        setSharedElementReturnTransition(null)
        // A filter result replaces the term, query, tags and difficulties together and bypasses
        // the cache, so the new combination is fetched fresh.
        setFilterResultListener { searchFilter ->
            viewModel.updateSearchParameters(
                term = searchFilter.term,
                query = searchFilter.query,
                tags = searchFilter.tags,
                difficulties = searchFilter.difficulties,
                skipCache = true
            )
        }

        setSortingResultListener {
            // A sorting result changes only the sorting and also skips the cache.
            viewModel.updateSearchParameters(skipCache = true, sorting = it)
        }
    }

    override fun onResume() {
        super.onResume()
        binding.searchView.editText.addFocusKeyboardToggle()
        BaseNavActivity.dismissAction()

        // The flag is reset after one refresh, so returning from a recipe refreshes once, and
        // later resumes without opening a recipe do not refresh again.
        if (shouldRefreshOnResume) {
            viewModel.refreshSearch()
            shouldRefreshOnResume = false
        }

        // when coming back to the recipe search on resume, trigger the tracking for searches
        trackingService.trackSearchResults()
    }

    override fun onStop() {
        // The keyboard is hidden before super.onStop, while the binding is still available.
        binding.searchView.hideKeyboard()
        super.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The local binding is used for all setup and is captured by the observers below. The
        // property binding is set last.
        val binding = RecipeSearchViewBinding.bind(view)

        // The adapter's bookmark, detail and paging callbacks are set before the adapter is
        // attached to the list. A page request goes to onRetry.
        resultsAdapter.onToBookmarkAction = onRecipeAddToList
        resultsAdapter.onToDetailsAction = onRecipeOpened
        resultsAdapter.onPageRequestAction = { viewModel.onRetry() }
        binding.resultsList.apply {
            adapter = resultsAdapter
            setHasFixedSize(true)
            clearKeyboardFocusWhenScrollingDown(binding.searchView.editText)
        }

        // Every new state is passed whole to the renderer through bindSearchState.
        observeLiveData(viewModel.state) { state ->
            bindSearchState(binding, state)
        }
        // Effects are one-time events, handled by createActionObserver.
        observeLiveEventInView(viewModel.effects, createActionObserver())

        // These collectors run in the view lifecycle scope, so they stop when the view is
        // destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            binding.searchView.backButtonClicks().collect {
                activity?.onBackPressed()
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            binding.searchView.textChanges()
                .map { it.content }
                .debounce(400L)
                .collect {
                    viewModel.updateSearchParameters(term = it)
                    viewModel.saveRecentSearchTerm(it)
                }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            binding.searchView.voiceInputClicks()
                .collect { startVoiceInput() }
        }

        // initialize binding only when the view has been created
        this.binding = binding
    }

    private fun startVoiceInput() {
        launchSpeechRecognizer(voiceLauncher)
    }

    /**
     * The StartEmptyState branch animates the six titles and containers of the empty-term view. It
     * then shows the keyboard or starts voice input only when the effect asks for it. The retry
     * effects switch the retry indicator on or off on both the network and loading error views
     * together.
     */
    private fun createActionObserver(): (RecipeSearchViewModel.SearchEffect) -> Unit = { action ->
        when (action) {
            is RecipeSearchViewModel.SearchEffect.StartEmptyState -> binding.run {
                suggestionsRenderer.animateIn(
                    termEmptyView.popularRecipeSearchTitle,
                    termEmptyView.chipItemContainer,
                    termEmptyView.recentlyUsedSearchTermTitle,
                    termEmptyView.recentlyUsedSearchItemContainer,
                    termEmptyView.recentlySeenRecipesTitle,
                    termEmptyView.recentlySeenRecipesItemContainer
                )

                if (action.showKeyboard) {
                    searchView.editText.showKeyboard()
                }

                if (action.showVoiceRecognition) {
                    startVoiceInput()
                }
            }
            is RecipeSearchViewModel.SearchEffect.ShowRetryIndicator -> binding.run {
                networkErrorView.isRetrying = true
                loadingErrorView.isRetrying = true
            }
            is RecipeSearchViewModel.SearchEffect.HideRetryIndicator -> binding.run {
                networkErrorView.isRetrying = false
                loadingErrorView.isRetrying = false
            }
        }
    }

    private val onRecipeOpened: (LeanRecipe) -> Unit = { recipe ->
        shouldRefreshOnResume = true
        navigator.loginPage.navigateToRecipe(recipe.toParcelableRecipe())
    }

    private val onRecipeAddToList: (LeanRecipe) -> Unit = { leanRecipe ->
        viewModel.toggleBookmark(leanRecipe) { isFavorite: Boolean, recipe: LeanRecipe ->
            if (isFavorite) {
                trackingService.trackFavoriteToggle(TrackingPage.MY_RECIPES, recipe.id, recipe.title, isFavorite)
                val activity = requireActivity()
                inAppReviewManager.maybeRequestReview(activity)
            }
        }
    }

    private val onFilterClick: () -> Unit = {
        navigator.loginPage.navigateToSearchFilter(
            recipeMapper.toParcelable(viewModel.searchParameters.value?.parameters),
            filterMapper.toParcelable(viewModel.suggestions.value)
        )
    }

    private val onSearchTermClear: () -> Unit = {
        navigator.loginPage.navigateToSorting(viewModel.searchParameters.value?.parameters?.sorting)
    }

    /**
     * Packs the state, adapter, views and action lambdas into ScreenParams for the renderer. A
     * suggestion chip click puts its text in the search field and saves it as a recent term. A
     * recipe suggestion click uses the same path as opening a recipe from the results. The refresh
     * action scrolls the list back to the top.
     */
    private fun bindSearchState(
        binding: RecipeSearchViewBinding,
        state: RecipeSearchViewModel.SearchState
    ) = searchViewRenderer.render(
        SearchViewRenderer.ScreenParams(
            state = state,
            adapter = resultsAdapter,
            headerView = binding.headerSearchView,
            contentView = binding.resultsList,
            noResultView = binding.noResultView,
            termEmptyView = binding.termEmptyView,
            termTooShortView = binding.termTooShortView,
            loadingView = binding.skeletonProgress,
            loadingErrorView = binding.loadingErrorView,
            networkErrorView = binding.networkErrorView,
            onSuggestionClick = { chipClickText ->
                binding.searchView.setText(chipClickText)
                viewModel.saveRecentSearchTerm(chipClickText)
            },
            onRecipeSuggestionClick = onRecipeOpened,
            onToFilterAction = onFilterClick,
            onToSortingAction = onSearchTermClear,
            onRetryAction = {
                viewModel.onRetry()
            },
            onRefreshListAction = {
                binding.resultsList.scrollToPosition(0)
            },
            searchTrackingAction = trackingService::trackSearch
        )
    )
}
