/*
 * Shows the facet list of a shop filter screen and lets the user apply the current modification or
 * open a single facet's filter. The view model comes from an activity-scoped provider, so its
 * state is shared with other fragments in that activity. onViewCreated wires the toolbar, both
 * buttons and a FacetAdapter, then observes the view model state, and each FilterState selects
 * which of the progress, error or scroll frames is activated. An Empty state starts the first
 * applyFilters call with the term, slug and category flag read from the arguments.
 */
package de.mineto.app.discovery.filter.view

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import app.binding4.AppBarButtonBinding
import app.binding4.DualSlotBinding
import app.binding4.ProgressListBinding
import de.mineto.app.style.view.fragment.FullScreenFragment
import app.di.allModules
import discovery.R
import app.facet.FacetAdapter
import viewmodel.ViewModelProviderFactory
import uihelpers.ViewStateSwitcher
import app.navigation3.AppNavigator
import org.rewedigital.katana.Component
import org.rewedigital.katana.injectNow
import viewmodelkey.viewModelKey
import app.address.enums.ShopCategorySlug
import app.address.enums.ShopSearchTerm
import tracking.ScreenTracking
import app.click.debounce.ClickModeDebounce
import app.click.debounce.ClickModeDefault
import app.click.debounce.observeLiveData
import app.click.debounce.setVisibilityState
import shop.filter.ShopFilterAndSortingViewModel
import shop.filter.ShopFilterAndSortingViewModel.FilterState

class ShopFacetsFragment : FullScreenFragment(R.layout.fragment_facets) {

    override fun getScreenType() = FullScreenFragment.ScreenType.FitsSystemWindowScreen()

    /**
     * Lazy because findNavController needs the fragment attached to a navigation host.
     */
    private val navigator: AppNavigator by lazy { createNavigator() }

    private val scope: Component by lazy { createScope() }

    // The scope is resolved while the fragment is constructed; the view model itself is created lazily
    private val viewModel: ShopFilterAndSortingViewModel by scope.let { component ->
        lazy {
            // Keyed on requireActivity(), so the same instance outlives this fragment and is
            // shared across the activity; the factory runs only when no instance exists yet.
            ViewModelProvider(requireActivity(), ViewModelProviderFactory {
                component.injectNow<ViewModel>(viewModelKey(ShopFilterAndSortingViewModel::class.java, null))
            })[ShopFilterAndSortingViewModel::class.java]
        }
    }

    /**
     * Term and slug are optional; missing arguments or keys yield null, which is passed on
     * unchanged.
     */
    private val term by lazy { arguments?.getString("KEY_TERM")?.let { ShopSearchTerm(it) } }

    private val slug by lazy { arguments?.getString("KEY_SLUG")?.let { ShopCategorySlug(it) } }

    private val interactor: ViewStateSwitcher by lazy { createInteractor() }

    private val filterOriginId: Int by lazy { readFilterOriginId() }

    private val shouldFilterCategory: Boolean by lazy { readShouldFilterCategory() }

    private val termValue: String?
        get() = term?.value

    private val slugValue: String?
        get() = slug?.value

    private fun createScope(): Component = allModules()
    private fun createNavigator(): AppNavigator = AppNavigator(findNavController())

    private fun createInteractor() = ViewStateSwitcher()

    private fun readFilterOriginId(): Int {
        // Throws only when the fragment has no arguments at all; a missing key alone gives 0 from
        // getInt.
        val arguments = requireNotNull(arguments) { "Argument KEY_FILTER_ORIGIN_ID is required" }
        return arguments.getInt("KEY_FILTER_ORIGIN_ID")
    }

    private fun readShouldFilterCategory(): Boolean {
        // Defaults to true only when arguments are absent; a bundle lacking the key returns false.
        return arguments?.getBoolean("KEY_SHOULD_FILTER_CATEGORY") ?: true
    }

    override fun onResume() {
        super.onResume()
        ScreenTracking.SHOP_FACETS.onShown()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val binding = DualSlotBinding.bind(view)
        val facetsBinding = binding.second
        val appBarBinding = binding.first
        // The frames are supplied through a lambda bound to the view lifecycle owner rather than
        // to the fragment.
        interactor.prepareForReveal(this.viewLifecycleOwner) { getFacetFrames(facetsBinding) }
        appBarBinding.toolbar.setNavigationOnClickListener { onNavigationClicked(it) }
        facetsBinding.button.setOnClickListener { onCloseClicked(it) }
        appBarBinding.button.setOnClickListener { onApplyClicked(it) }
        val facetAdapter = FacetAdapter(::onFacetSelected)
        facetsBinding.recyclerView.adapter = facetAdapter
        // The bindings and adapter are captured here, so every state update draws into this view
        // instance.
        observeLiveData(viewModel.state) {
            handleFilterState(facetsBinding, appBarBinding, facetAdapter, it)
        }
    }

    private fun getFacetFrames(binding: ProgressListBinding): List<FrameLayout> {
        return listOf(
            binding.scrollView,
            binding.errorView,
            binding.progressView
        )
    }

    private fun onNavigationClicked(view: View) = navigator.navigateBack()
    private fun onCloseClicked(view: View) = navigator.navigateBack()

    private fun onApplyClicked(view: View) {
        // lastModification supplies both the query, through its description, and the modification
        // itself.
        viewModel.applyFilters(
            term = termValue,
            slug = slugValue,
            query = viewModel.lastModification.description,
            modification = viewModel.lastModification,
            shouldFilterCategory = shouldFilterCategory
        )
    }

    private fun onFacetSelected(facetName: String) {
        navigator.reportPage.navigateToFacetFilter(
            facet = facetName,
            slug = slugValue,
            term = termValue,
            originId = filterOriginId,
            shouldFilterCategory
        )
    }

    private fun handleFilterState(
        binding: ProgressListBinding,
        appBarBinding: AppBarButtonBinding,
        adapter: FacetAdapter,
        filterState: FilterState
    ): Unit = when (filterState) {
        is FilterState.Empty -> {
            // Shows progress and requests filters with only term, slug and flag; the resulting
            // state comes back through the observer.
            interactor.activate(binding.progressView)
            viewModel.applyFilters(
                term = termValue,
                slug = slugValue,
                shouldFilterCategory = shouldFilterCategory
            )
        }
        FilterState.Error -> {
            interactor.activate(binding.errorView)
        }
        is FilterState.Loading -> {
            interactor.activate(binding.progressView)
        }
        is FilterState.Selected -> {
            val filter = filterState.filter
            val appliedFiltersCount = filter.appliedFiltersCount
            val productsCount = filter.productCount
            val facets = filter.facets
            // With at least one applied filter, the bottom button shows the product count and both
            // buttons use ClickModeDefault; with none, both use ClickModeDebounce and the button
            // text is left as it was.
            if (appliedFiltersCount > 0) {
                // For example, productsCount 12 selects the plural form for 12 and also fills in
                // 12 as the format argument.
                binding.button.text = resources.getQuantityString(R.plurals.facets_show_products, productsCount, productsCount)
                appBarBinding.button.setVisibilityState(ClickModeDefault)
                binding.button.setVisibilityState(ClickModeDefault)
            } else {
                appBarBinding.button.setVisibilityState(ClickModeDebounce)
                binding.button.setVisibilityState(ClickModeDebounce)
            }
            interactor.activate(binding.scrollView)
            // The title is updated on every Selected state, including when no filters are applied.
            binding.title.text = resources.getQuantityString(R.plurals.facets_products_found, productsCount, productsCount)
            adapter.submitList(facets)
        }
    }
}
