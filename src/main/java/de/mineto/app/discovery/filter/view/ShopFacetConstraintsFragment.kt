/*
 * Shows the constraints of one filter facet as a list and lets the user narrow that list by typed
 * or spoken text. Choosing a constraint, or resetting the facet, sends a query to the
 * ShopFilterAndSortingViewModel. onViewCreated observes two LiveData values from the view model:
 * state and visibleCount. Each Selected state sets the title, the result button and the reset
 * button, and stores a search handler in textListener. Typed text from the adapter and text from
 * speech recognition both go through textListener to updateFilterList. That method submits the
 * filtered items and writes the visible count back to the view model, which then sets the progress
 * view's row count.
 */
package de.mineto.app.discovery.filter.view

import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import app.binding4.AppBarToolbarBinding
import app.binding4.FacetsListBinding
import app.binding4.HeaderAndContentBinding
import app.click.debounce.ClickModeDebounce
import app.click.debounce.ClickModeDefault
import app.click.debounce.observeLiveData
import app.click.debounce.setVisibilityAll
import app.click.debounce.setVisibilityState
import app.navigation3.AppNavigator
import app.di.allModules
import app.ui.launchers.launchSpeechRecognizer
import app.ui.launchers.registerSpeechLauncher
import app.address.enums.Facet
import app.address.enums.FacetConstraint
import app.address.enums.FacetFilterQuery
import app.address.enums.ShopCategorySlug
import app.address.enums.ShopSearchTerm
import de.mineto.app.style.view.fragment.FullScreenFragment
import org.rewedigital.katana.androidx.viewmodel.activityViewModel
import app.resources.ids.LayoutIds
import resources.PluralIds
import shop.filter.ShopFilterAndSortingViewModel
import tracking.ScreenTracker

class ShopFacetConstraintsFragment : FullScreenFragment(LayoutIds.fragmentShopFacetConstraints) {
    override fun getScreenType() = FullScreenFragment.ScreenType.FitsSystemWindowScreen()

    companion object {}

    private val navigator: AppNavigator by lazy { createNavigator() }

    private val scope by lazy { createKatanaScope() }

    /**
     * Obtained through activityViewModel, so this screen reads and writes the view model held for
     * the activity rather than one of its own.
     */
    private val viewModel by scope.activityViewModel<ShopFilterAndSortingViewModel>(this)

    private val searchTerm by lazy {
        arguments
            ?.getString("KEY_TERM")
            ?.let(::ShopSearchTerm)
    }

    private val slug by lazy {
        arguments
            ?.getString("KEY_SLUG")
            ?.let(::ShopCategorySlug)
    }

    /**
     * Bundle.getInt returns 0 when the key is absent, so only a missing arguments bundle fails
     * here.
     */
    private val filterOriginId by lazy { readFilterOriginId() }
    /**
     * Reading this the first time calls viewModel.setBrandSelected as a side effect. That happens
     * on the first Selected state or the first constraint click, whichever comes first.
     */
    private val facet by lazy { readFacetArgument() }
    /**
     * Bundle.getBoolean returns false for a missing key, so true is used only when there are no
     * arguments at all.
     */
    private val shouldFilterCategory by lazy { readShouldFilterCategory() }

    /**
     * Starts as a no-op, so speech or typed text that arrives before the first Selected state is
     * ignored.
     */
    private var textListener: ((String) -> Unit) = {}
    /**
     * registerSpeechLauncher receives a lambda that reads textListener on each result, so the
     * handler assigned in renderFilterState is the one that receives the recognised text.
     */
    private val speechRecognizer = registerSpeechLauncher { term: String -> textListener(term) }

    override fun onResume() {
        super.onResume()
        ScreenTracker.shopFacetConstraints.screenViewEvent().invoke()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val binding = HeaderAndContentBinding.bind(view)

        val content = binding.content
        val appBar = binding.header

        val adapter = ShopFacetConstraintsAdapter(
            coroutineScope = viewLifecycleOwner.lifecycleScope,
            voiceEvents = ::onVoiceInput,
            textSearchEvents = ::onTextInput,
            onConstraintClicked = this::onConstraintClicked,
        )

        content.recyclerView.adapter = adapter

        appBar.toolbar.setNavigationOnClickListener(::onNavigationClicked)

        content.button.setOnClickListener(::onFilterClicked)

        // The count comes from updateFilterList through viewModel.setVisibleCount.
        observeLiveData(viewModel.visibleCount) { count: Int ->
            setRowCount(content, count)
        }

        observeLiveData(viewModel.state) { state: ShopFilterAndSortingViewModel.FilterState ->
            renderFilterState(content, appBar, adapter, state)
        }
    }

    private fun setRowCount(binding: FacetsListBinding, count: Int) {
        binding.progressView.numberOfRows = count
    }

    private fun renderFilterState(
        binding: FacetsListBinding,
        appBar: AppBarToolbarBinding,
        adapter: ShopFacetConstraintsAdapter,
        state: ShopFilterAndSortingViewModel.FilterState,
    ) {
        when (state) {
            is ShopFilterAndSortingViewModel.FilterState.Loading -> {
                updateSearchVisibility(state.isSearchAvailable, binding)
            }

            // Error is matched as an object, while the other states are matched by type with is.
            ShopFilterAndSortingViewModel.FilterState.Error -> {
                listOf(binding.recyclerView, binding.progressView).setVisibilityAll(ClickModeDebounce)
                binding.errorView.setVisibilityState(ClickModeDefault)
            }

            is ShopFilterAndSortingViewModel.FilterState.Empty -> {
                updateSearchVisibility(state.isSearchAvailable, binding)
            }

            is ShopFilterAndSortingViewModel.FilterState.Selected -> {
                listOf(binding.progressView, binding.errorView).setVisibilityAll(ClickModeDebounce)
                binding.recyclerView.setVisibilityState(ClickModeDefault)
                // Nothing on the screen is updated if the loaded filter has no facet named like
                // the KEY_FACET argument.
                val selectedFacet = state.filter.facets.firstOrNull { it.name == facet }
                if (selectedFacet != null) {
                    appBar.title.text = selectedFacet.label
                    // The reset button always shows for BRAND, but shows for CATEGORY only while
                    // one of its constraints is applied. For CATEGORY with no applied constraint,
                    // showResetButton is false.
                    val isBrandFacet = facet == "BRAND"
                    val isCategoryFacet = facet == "CATEGORY"
                    val hasAppliedConstraint = selectedFacet.constraints.any { it.applied }
                    val showResetButton = isBrandFacet || (isCategoryFacet && hasAppliedConstraint)

                    // The plural form is chosen by productCount, and the same number is formatted
                    // into the text. For example, 1 selects the singular form.
                    binding.button.text = resources.getQuantityString(
                        PluralIds.resultCount,
                        state.filter.productCount,
                        state.filter.productCount,
                    )
                    binding.button.setVisibilityState(
                        if (hasAppliedConstraint) ClickModeDefault else ClickModeDebounce,
                    )
                    appBar.button.setOnClickListener { onFacetItemClicked(selectedFacet, it) }
                    appBar.button.setVisibilityState(
                        if (showResetButton) ClickModeDefault else ClickModeDebounce,
                    )
                    // The handler captures this state's constraints and adapter. A later state
                    // replaces it, so stale constraints are not filtered.
                    textListener = createSearchHandler(
                        items = selectedFacet.constraints,
                        adapter = adapter,
                        searchAvailable = isBrandFacet,
                    )
                    // Reapplies the text already in the adapter's search field, so a new state
                    // keeps the user's current filter.
                    textListener.invoke(adapter.searchText)
                }
            }
        }
    }

    private fun filterByTerm(items: List<FacetConstraint>, term: String): List<FacetConstraint> {
        // A blank term such as spaces returns the list unchanged. Otherwise the match is
        // case-insensitive on the label.
        return if (term.isNotBlank()) {
            items.filter { it.label.contains(term, ignoreCase = true) }
        } else {
            items
        }
    }

    private fun createKatanaScope() = allModules()

    private fun readFilterOriginId(): Int {
        return requireNotNull(value = arguments, lazyMessage = { "Argument KEY_FILTER_ORIGIN_ID is required" })
            .getInt("KEY_FILTER_ORIGIN_ID")
    }

    private fun readFacetArgument(): String {
        // Fails fast when the facet name is missing, because every lookup of the shown facet
        // compares against it.
        return requireNotNull(value = arguments?.getString("KEY_FACET"), lazyMessage = { "Argument KEY_FACET is required" })
            .also(viewModel::setBrandSelected)
    }

    private fun readShouldFilterCategory(): Boolean {
        return (arguments?.getBoolean("KEY_SHOULD_FILTER_CATEGORY") ?: true)
    }

    private fun onFacetItemClicked(facet: Facet, view: View) {
        // The reset query is applied only when the view model reports a selected constraint in
        // this facet. A null resetFacetFilterQuery becomes an empty query string.
        if (viewModel.hasAnySelected(facet.constraints)) {
            applyQuery(query = FacetFilterQuery(facet.resetFacetFilterQuery ?: ""))
        }
    }

    private fun createSearchHandler(
        items: List<FacetConstraint>,
        adapter: ShopFacetConstraintsAdapter,
        searchAvailable: Boolean,
    ) = { term: String ->
        updateFilterList(searchAvailable, items, adapter, term)
    }

    private fun updateFilterList(
        searchAvailable: Boolean,
        items: List<FacetConstraint>,
        adapter: ShopFacetConstraintsAdapter,
        term: String,
    ) {
        // For labels Apple, Banana and Pineapple with term "app" and search available, the result
        // is SearchViewItem("app"), Apple and Pineapple. Its size is 3 and the visible count is 2.
        val result = mutableListOf<ShopFacetConstraintsAdapterItem>()
        if (searchAvailable) {
            // The search item goes first, so the field stays at the top of the list above the
            // constraints.
            result += ShopFacetConstraintsAdapterItem.SearchViewItem(term)
        }
        filterByTerm(
            items = items,
            term = term,
        ).map { ShopFacetConstraintsAdapterItem.FacetConstraintItem(constraint = it, searchTerm = term) }
            .let(result::addAll)
        adapter.submitList(result)
        // the search field is itself an item of the list, so it is not counted
        if (searchAvailable) {
            viewModel.setVisibleCount(result.size - 1)
        } else {
            viewModel.setVisibleCount(result.size)
        }
    }

    private fun updateSearchVisibility(
        searchAvailable: Boolean,
        binding: FacetsListBinding,
    ) {
        if (searchAvailable) {
            // Both branches differ only in the flag passed to setSearchViewVisibility. Each gives
            // the progress view ClickModeDefault and the list and error view ClickModeDebounce.
            binding.progressView.setSearchViewVisibility(true)
            binding.progressView.setVisibilityState(ClickModeDefault)
            listOf(binding.recyclerView, binding.errorView).setVisibilityAll(ClickModeDebounce)
        } else {
            binding.progressView.setSearchViewVisibility(false)
            binding.progressView.setVisibilityState(ClickModeDefault)
            listOf(binding.recyclerView, binding.errorView).setVisibilityAll(ClickModeDebounce)
        }
    }

    private fun onNavigationClicked(view: View) {
        navigator.navigateBack()
    }

    private fun onFilterClicked(view: View) {
        // The second argument is passed as false, and filterOriginId is 0 when the
        // KEY_FILTER_ORIGIN_ID key is missing.
        navigator.navigateToIndex(filterOriginId, false)
    }

    private fun onVoiceInput() {
        // The result arrives in the lambda given to registerSpeechLauncher and goes on to
        // textListener.
        launchSpeechRecognizer(speechRecognizer)
    }

    private fun onTextInput(term: String) {
        textListener(term)
    }

    // clicking an applied category resets the whole category facet
    private fun onConstraintClicked(facetConstraint: FacetConstraint) {
        val selectedFacet = findSelectedFacet()
        // For other facets, or a category that is not applied, the constraint's own query is used.
        // An applied category falls back to its own query only when the facet has no reset query.
        val query = if (facet == "CATEGORY" && facetConstraint.applied) {
            selectedFacet?.resetFacetFilterQuery?.let { FacetFilterQuery(it) } ?: facetConstraint.query
        } else {
            facetConstraint.query
        }
        applyQuery(query = query)
    }

    private fun applyQuery(query: FacetFilterQuery?) {
        // The search term and slug come from the arguments and may be null. The view model's
        // lastModification is passed back to it unchanged.
        viewModel.applyFilters(
            term = getSearchTerm(),
            slug = getSlug(),
            query = query?.value,
            modification = viewModel.lastModification,
            shouldFilterCategory = shouldFilterCategory,
        )
    }

    /**
     * Returns the facet shown by this screen from the current filter state,
     * or null while no filter has been loaded.
     */
    private fun findSelectedFacet(): Facet? {
        // Uses the state's current value rather than the observer, so a click during Loading,
        // Empty or Error finds no facet.
        return (viewModel.state.value as? ShopFilterAndSortingViewModel.FilterState.Selected)
            ?.filter
            ?.facets
            ?.firstOrNull { it.name == facet }
    }

    private fun getSlug(): String? {
        return slug?.value
    }

    private fun getSearchTerm(): String? {
        return searchTerm?.value
    }

    private fun createNavigator(): AppNavigator {
        // Created lazily because findNavController needs the fragment to be attached to a
        // navigation host.
        return AppNavigator(navController = findNavController())
    }
}
