/*
 * Shows the recipe hub as a grid. It binds the layout, connects the adapter's callbacks to
 * navigation and bookmark toggling, and passes the ViewModel's state and one-off effects to
 * renderers fetched from the dependency container. onViewCreated binds the view, then sets up the
 * toolbar and the list, and only then starts observing. Every callback that leaves the screen sets
 * needsReload, so the next onResume asks the ViewModel for a silent hub reload. onDestroyView
 * detaches the adapter and clears the activity hooks before the view goes away.
 */
package de.mineto.app.recipes.hub.view

import Ot.FenneLixAdapter
import app.click.debounce.observeLiveData
import app.click.debounce.observeLiveEvent
import app.di.allModules
import autoclear.autoCleared
import app.navigation.main.BaseNavActivity
import app.navigation3.AppNavigator
import app.promo.InAppReviewProvider
import app.recipe.mapping.toParcelableRecipe
import app.recipe.mapping.toParcelableSearchTerms
import app.shortcut.TrackingPage
import app.ui.state.ContentStateRenderer
import app.ui.state.ViewActionHandler
import app.viewdata.RecipeCategoryItemView
import de.mineto.app.data.recipe.common.model.LeanRecipe
import de.mineto.app.recipes.R
import de.mineto.app.recipes.databinding.FragmentFenneLixBinding
import quabeno.FenneLixViewModel
import de.mineto.app.style.R as StyleR
import de.mineto.app.style.view.BadgeActionView
import de.mineto.app.style.view.fragment.FullScreenFragment
import de.mineto.app.style.view.searchview.SearchView2Preview
import org.rewedigital.katana.Key
import androidx.core.content.res.ResourcesCompat
import recipes.RecipeAnalytics
import viewmodel.ViewModelProviderFactory
import org.rewedigital.katana.androidx.viewmodel.viewModelName
import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.navigation.fragment.FragmentNavigatorExtras
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.snackbar.Snackbar

class FenneLixFragment : FullScreenFragment(R.layout.fragment_recipe_hub) {

    override fun getScreenType() = FullScreenFragment.ScreenType.FitsSystemWindowScreen()

    // Set before navigating away so the hub is reloaded silently on resume
    private var needsReload = false
    private var binding by autoCleared<FragmentFenneLixBinding>()
    /**
     * Each fragment instance builds its own module container. Every lazy dependency below is
     * resolved from it on first access and then reused.
     */
    private val katana = allModules()
    private val navigator by lazy { AppNavigator(findNavController()) }
    private val stateRenderer by lazy {
        // The key uses a null name, so this resolves the unnamed ContentStateRenderer binding. The
        // resolved value is cast to the expected type.
        katana.context().resolve(Key.of(ContentStateRenderer::class.java, null), false).value as ContentStateRenderer
    }
    private val actionRenderer by lazy {
        katana.context().resolve(Key.of(ViewActionHandler::class.java, null), false).value as ViewActionHandler
    }
    private val reviewHelper by lazy {
        // Unlike the other lookups, this one uses a named key, so it fetches the binding
        // registered under that name.
        katana.context().resolve(Key.of(InAppReviewProvider::class.java, "IN_APP_REVIEW_PROVIDER"), false).value as InAppReviewProvider
    }
    private val recipeRepository by lazy {
        katana.context().resolve(Key.of(RecipeAnalytics::class.java, null), false).value as RecipeAnalytics
    }
    /**
     * Scoped to this fragment's ViewModelStore, so the factory runs only when the store has no
     * FenneLixViewModel yet and the instance survives view recreation.
     */
    private val viewModel by lazy {
        val owner: ViewModelStoreOwner = this
        // The factory is invoked by ViewModelProvider. It looks up the ViewModel binding through
        // the name that viewModelName derives from FenneLixViewModel, and returns the resolved
        // instance.
        val factory = ViewModelProviderFactory {
            katana.context().resolve(
                Key.of(ViewModel::class.java, viewModelName(FenneLixViewModel::class.java, null)),
                false
            ).value as ViewModel
        }
        ViewModelProvider(owner, factory).get(FenneLixViewModel::class.java)
    }

    private val adapter by lazy {
        // This reads the same span count resource as createLayoutManager. The adapter's span size
        // lookup and the grid therefore agree on the number of columns.
        val spanCount = resources.getInteger(R.integer.recipe_hub_span_count)
        FenneLixAdapter(spanCount)
    }

    private val onRecipeClick: (LeanRecipe) -> Unit = { recipe ->
        needsReload = true
        navigator.loginPage.navigateToRecipe(recipe.toParcelableRecipe())
    }

    private val onSearchPreview: (SearchView2Preview) -> Unit = { inputView ->
        inputView.setOnSearchClickListener { openSearch(inputView, false) }
        inputView.setOnVoiceClickListener { openSearch(inputView, true) }
    }
    private val onCategoryClick: (RecipeCategoryItemView) -> Unit = { categoryView ->
        needsReload = true
        navigator.loginPage.navigateToSearch(false, categoryView.searchQuery, navigatorExtras = null)
    }
    private val onBookmarkClick: () -> Unit = {
        needsReload = true
        navigator.detailPage.navigateToTarget()
    }

    /**
     * Bookmark toggling is delegated to the ViewModel. The callback reports whether the recipe
     * ended up added.
     */
    private val onRecipeSave: (LeanRecipe) -> Unit = { recipe ->
        viewModel.toggleBookmark(recipe) { wasAdded, leanRecipe ->
            if (wasAdded) {
                recipeRepository.trackFavoriteToggle(TrackingPage.MY_RECIPES, leanRecipe.id, leanRecipe.title, wasAdded)
                reviewHelper.maybeRequestReview(requireActivity())
            }
        }
    }

    private fun observeViewModel() {
        observeLiveData(viewModel.state, ::onStateChanged)
        observeLiveEvent(viewModel.effects, ::onActionTriggered)
    }

    private fun setupToolbar() {
        binding.toolbar.apply {
            inflateMenu(R.menu.menu_recipe_hub)
            // The bookmark menu item is configured only if its action view is a BadgeActionView.
            // Otherwise the item is left untouched.
            menu.findItem(R.id.action_bookmarks).actionView.run {
                if (this is BadgeActionView) {
                    image = StyleR.drawable.ic_recipe_bookmark
                    setOnClickListener { onBookmarkClick() }
                    // The badge counter follows the ViewModel's toggled stream, so it updates with
                    // each emitted value.
                    observeLiveData(viewModel.toggled) { setBadgeCounter(it) }
                }
            }
            val activity = requireActivity()
            // The activity receives the toolbar only when it is a BaseNavActivity. Other hosts
            // skip this step.
            if (activity is BaseNavActivity) activity.setupToolbar(this)
            setNavigationIcon(StyleR.drawable.ic_avatar)
            val reweMatoBoldFont = ResourcesCompat.getFont(requireContext(), StyleR.font.rewe_mato_bold)
            binding.collapsingToolbar.setExpandedTitleTypeface(reweMatoBoldFont)
        }
    }

    private fun setupRecyclerView(): RecyclerView {
        // The toolbar is set up here, before the list, as part of the single setup path called
        // from onViewCreated.
        setupToolbar()
        BaseNavActivity.scrollToTopRecycler(binding.recyclerView, binding.appBar)
        // These adapter callbacks are assigned before the adapter is attached to the RecyclerView,
        // so items bound after attachment already see them.
        adapter.onToSearchByTerm = onSearchPreview
        adapter.onToSearchByCategory = onCategoryClick
        adapter.onToRecipeDetail = onRecipeClick
        adapter.onToggleBookmarkState = onRecipeSave
        adapter.onToBookmarksAction = onBookmarkClick

        binding.swipeContentContainer.setOnRefreshListener { viewModel.refresh() }
        return binding.recyclerView.apply {
            val manager = createLayoutManager()
            // The span size lookup comes from the adapter, so it decides how many of the grid's
            // columns each item spans.
            manager.spanSizeLookup = this@FenneLixFragment.adapter.createSpanSizeLookup()
            layoutManager = manager
            // With prefetch off and a view cache size of zero, items are neither bound ahead of
            // scrolling nor kept off screen. They are rebound whenever they scroll back into view.
            manager.isItemPrefetchEnabled = false
            adapter = this@FenneLixFragment.adapter

            setItemViewCacheSize(0)
        }
    }

    private fun createLayoutManager() =
        GridLayoutManager(context, resources.getInteger(R.integer.recipe_hub_span_count))

    private fun clearActivityHooks() {
        val activity = requireActivity()
        if (activity is BaseNavActivity) {
            activity.resetDrawerState()
            BaseNavActivity.clearDismissAction()
        }
    }

    private fun openSearch(inputView: SearchView2Preview, openVoiceSearch: Boolean) {
        needsReload = true
        val transitionName = getString(R.string.search_transition_name)
        // The same transition name is set on the preview view and passed in the navigator extras.
        // This lets the navigation transition pair this view with the search screen.
        inputView.transitionName = transitionName
        navigator.loginPage.navigateToSearch(
            searchByVoice = openVoiceSearch,
            searchQuery = null,
            popularSearchTerms = viewModel.recipes?.toParcelableSearchTerms(),
            navigatorExtras = FragmentNavigatorExtras(inputView to transitionName)
        )
    }

    private fun onActionTriggered(action: FenneLixViewModel.Effect) {
        with(binding) {
            // Effects are applied to the swipe and error containers by the resolved handler.
            // Non-blocking errors show a long snackbar over the content layout.
            actionRenderer.applyAction(
                ViewActionHandler.ActionParams(
                    action = action,
                    swipeContainer = swipeContentContainer,
                    networkErrorContainer = networkErrorContainer,
                    loadingErrorContainer = loadingErrorContainer,
                    onNonBlockingError = {
                        Snackbar.make(
                            contentLayout,
                            R.string.recipe_hub_snackbar_message,
                            Snackbar.LENGTH_LONG
                        ).show()
                    }
                )
            )
        }
    }

    private fun onStateChanged(state: FenneLixViewModel.State) {
        // Each state emission is rendered by switching between the content, loading and two error
        // containers. Retry triggers the same refresh as swipe-to-refresh.
        stateRenderer.render(
            ContentStateRenderer.RenderParams(
                state = state,
                gridAdapter = adapter,
                contentContainer = binding.swipeContentContainer,
                loadingContainer = binding.progressView,
                networkErrorContainer = binding.networkErrorContainer,
                loadingErrorContainer = binding.loadingErrorContainer,
                onRetryAction = { viewModel.refresh() }
            )
        )
    }

    override fun onDestroyView() {
        clearActivityHooks()
        // The adapter lives as long as the fragment, not its view. Rebinding the still-present
        // view and clearing the adapter detaches it from the RecyclerView that is being destroyed.
        view?.let { FragmentFenneLixBinding.bind(it).recyclerView.adapter = null }
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        BaseNavActivity.navigateUpAction()
        // The flag is reset right after the silent reload. A later resume without another
        // navigation then does not reload again.
        if (needsReload) {
            viewModel.loadHubSilently()
            needsReload = false
        }
        // Recipe start tracking runs on every resume, whether or not a reload happened.
        recipeRepository.trackRecipesStart()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The binding must be assigned first, because both setup and observation read it.
        binding = FragmentFenneLixBinding.bind(view)
        setupRecyclerView()
        observeViewModel()
    }
}
