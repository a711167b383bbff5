/*
 * Runs the shop search screen by wiring a text field, a filter-and-sort button row and a plain
 * LinearLayout list to three view models. Typed or tapped terms go to ShopSearchViewModel, whose
 * state flow drives render. render toggles the progress, error, no-result and filter-bar views and
 * rebuilds the list for each state. Basket state flows from the activity's BasketStateViewModel
 * into the search view model, and its RefreshBasket effect flows back as a basket refresh. Filter
 * results from the activity's filter view model trigger a new search, and that view model is reset
 * when a new term starts or the screen goes away for good.
 */
package de.mineto.app.discovery.search.view

import android.os.Bundle
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import app.basket.BasketStateViewModel
import app.click.debounce.collectSharedFlow
import app.click.debounce.collectStateFlow
import app.common.event.Event
import app.di.allModules
import app.navigation.search.SearchNavigator
import app.navigation3.AppNavigator
import app.ui.binding.ButtonRowBinding
import app.shop.search.ShopSearchViewModel
import app.shop.search.ShopSearchViewModel.Effect
import app.shop.search.ShopSearchViewModel.SearchState
import de.mineto.app.discovery.R
import de.mineto.app.style.view.fragment.FullScreenFragment
import org.rewedigital.katana.injectNow
import resources.StringResources
import shop.filter.ShopFilterAndSortingViewModel
import shop.filters.ShopFiltersRequestData
import viewmodel.ViewModelProviderFactory
import viewmodelkey.viewModelKey

/**
 * The shop search (the shop tab's searchResultsFragment, opened by SearchNavigator.navigateToSearch
 * from the shop's search bar): [ShopSearchViewModel]'s empty search (recent and popular terms, a
 * recent term removable) and its results by term with their amounts in the basket; a result opens
 * the product's details. The results' filter and sort buttons open the facets (ShopNavigator.navigateToSearch)
 * and the sorting (SearchNavigator.navigateToSorting), which apply them through the activity's
 * [ShopFilterAndSortingViewModel]; its results search the term again with the filter query and sort order.
 */
class ShopSearchFragment : FullScreenFragment(R.layout.fragment_shop_search) {
    override fun getScreenType() = FullScreenFragment.ScreenType.FitsSystemWindowScreen()

    /**
     * Built on first use and shared by the three view model factories below.
     */
    private val component by lazy { allModules() }
    /**
     * Scoped to this fragment, unlike the basket and filter view models, which are requested from
     * the activity.
     */
    private val viewModel: ShopSearchViewModel by lazy {
        ViewModelProvider(this, ViewModelProviderFactory {
            component.injectNow<ViewModel>(viewModelKey(ShopSearchViewModel::class.java, null))
        }).get(ShopSearchViewModel::class.java)
    }
    private val basketViewModel: BasketStateViewModel by lazy {
        ViewModelProvider(requireActivity(), ViewModelProviderFactory {
            component.injectNow<ViewModel>(viewModelKey(BasketStateViewModel::class.java, null))
        }).get(BasketStateViewModel::class.java)
    }

    /**
     * Activity scope means the instance outlives this fragment's view and can be reached from
     * other fragments of the same activity.
     */
    private val filterViewModel: ShopFilterAndSortingViewModel by lazy {
        ViewModelProvider(requireActivity(), ViewModelProviderFactory {
            component.injectNow<ViewModel>(viewModelKey(ShopFilterAndSortingViewModel::class.java, null))
        }).get(ShopFilterAndSortingViewModel::class.java)
    }

    /**
     * A field, not saved state: it survives view recreation while this fragment instance lives,
     * and together with the savedInstanceState check it keeps the argument term from being applied
     * again.
     */
    private var initialTermApplied = false

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val input = view.findViewById<EditText>(R.id.shopSearchInput)!!
        // Returns true, and so consumes the action, only for the keyboard's search action; other
        // actions keep their default handling.
        input.setOnEditorActionListener { field, actionId, _ ->
            (actionId == EditorInfo.IME_ACTION_SEARCH).also { if (it) searchTerm(field.text.toString()) }
        }
        val filterBar = ButtonRowBinding.bind(view.findViewById(R.id.shopSearchFilterBar)!!)
        filterBar.primaryButton.setOnClickListener {
            AppNavigator(findNavController()).reportPage.navigateToSearch(
                term = input.text.toString(), originId = R.id.searchResultsFragment, shouldFilterCategory = false
            )
        }
        filterBar.secondaryButton.text = getString(R.string.shop_search_sort_title)
        filterBar.secondaryButton.setOnClickListener {
            // Hands over the name of the sorting currently held in the filter state.
            AppNavigator(findNavController()).loginPage.navigateToSorting(filterViewModel.filterSortState.value.sorting.name)
        }
        // A reset posts no event (null).
        filterViewModel.filterResults.observe(viewLifecycleOwner) { event: Event<ShopFiltersRequestData>? ->
            event?.getContentIfNotHandled()?.let {
                // Searches again with the field's current text, so the filter query and sort order
                // apply to the term on screen; a null filterQuery is passed on as null.
                viewModel.submitSearch(input.text.toString(), it.filterQuery?.value, it.sorting)
            }
        }
        collectStateFlow(viewModel.stateFlowPublic) { render(view, it) }
        collectSharedFlow(viewModel.eventFlow, ::onEffect)
        // Each basket state goes to the search view model; the amounts in the result rows come
        // from the states it emits.
        collectStateFlow(basketViewModel.basketState, viewModel::onBasketStateChanged)
        // Once per fragment: a view made again on coming back (from the details, sorting or filter) keeps its search.
        if (savedInstanceState == null && !initialTermApplied) {
            initialTermApplied = true
            val term = SearchNavigator.getSearchQuery(arguments)
            // A missing term becomes an empty field rather than null.
            input.setText(term.orEmpty())
            viewModel.applyInitialSearchTerm(SearchNavigator.getSearchByVoice(arguments), term)
        }
    }

    // A new term starts without the previous term's filter and sort order.
    private fun searchTerm(term: String) {
        filterViewModel.reset()
        viewModel.search(term)
    }

    override fun onDestroy() {
        // Skipped during a configuration change such as rotation, so the activity-wide filter
        // keeps its selection while this fragment is recreated but is cleared once the search
        // really goes away.
        if (activity?.isChangingConfigurations == false) filterViewModel.reset()
        super.onDestroy()
    }

    private fun onEffect(effect: Effect) {
        // Any other effect is ignored here.
        if (effect is Effect.RefreshBasket) basketViewModel.refreshBasket()
    }

    private fun render(view: View, state: SearchState) {
        // InitialSearchTerm counts as busy, just like Loading.
        view.findViewById<View>(R.id.shopSearchProgress)!!.visibility =
            if (state is SearchState.Loading || state is SearchState.InitialSearchTerm) View.VISIBLE else View.GONE
        view.findViewById<View>(R.id.shopSearchError)!!.visibility =
            if (state is SearchState.Error || state is SearchState.NetworkError) View.VISIBLE else View.GONE
        view.findViewById<TextView>(R.id.shopSearchNoResult)!!.apply {
            visibility = if (state is SearchState.NoResult) View.VISIBLE else View.GONE
            if (state is SearchState.NoResult) text = getString(R.string.shop_search_no_result, state.term)
        }
        view.findViewById<View>(R.id.shopSearchFilterBar)!!.apply {
            visibility = if (state is SearchState.Result || state is SearchState.NoResult) View.VISIBLE else View.GONE
            // Filters are counted only while the filter state is Selected. Any other state, or a
            // null along the safe-call chain, gives 0 and the label without a number; 3 applied
            // filters give the label with count 3.
            val applied = (filterViewModel.state.value as? ShopFilterAndSortingViewModel.FilterState.Selected)?.filter?.appliedFiltersCount ?: 0
            ButtonRowBinding.bind(this).primaryButton.text = if (applied == 0) getString(StringResources.filterButtonLabel)
                else getString(StringResources.filterButtonLabelWithCount, applied)
        }
        val list = view.findViewById<LinearLayout>(R.id.shopSearchList)!!
        // The list is rebuilt from nothing on every state, so rows never pile up across renders.
        list.removeAllViews()
        when (state) {
            is SearchState.Empty -> {
                // Recent terms pass through the view model first. The header is added only when
                // the resulting list is not empty, and popular terms follow the same rule.
                val recent = viewModel.getPreviouslyUsedSearchTerms(state.emptyViewData.previouslyUsedSearchTerms)
                if (recent.isNotEmpty()) list.addView(text(list, getString(R.string.shop_search_recent_terms)))
                recent.forEach { term -> list.addView(termRow(list, term, removable = true)) }
                if (state.emptyViewData.popularTerms.isNotEmpty()) list.addView(text(list, getString(R.string.shop_search_popular_terms)))
                state.emptyViewData.popularTerms.forEach { term -> list.addView(termRow(list, term, removable = false)) }
            }
            is SearchState.Result -> {
                list.addView(text(list, getString(R.string.product_list_count, state.searchViewData.itemsCount)))
                state.searchViewData.products.forEach { compound ->
                    val product = compound.product
                    // Each row shows the name, the price (empty when null) and the amount in the
                    // basket, and is tagged with the product id.
                    list.addView(text(list, "${product.name} ${product.currentPrice.orEmpty()} (${compound.amountInBasket})").apply {
                        tag = product.id
                        setOnClickListener {
                            AppNavigator(findNavController()).sharePage.navigateToProduct(product.id, resources)
                        }
                    })
                }
            }
            else -> Unit
        }
    }

    private fun text(parent: LinearLayout, value: String) = TextView(parent.context).apply { text = value }

    /** A term searches when clicked; a recent one can be removed from the recent terms. */
    private fun termRow(parent: LinearLayout, term: String, removable: Boolean) = LinearLayout(parent.context).apply {
        orientation = LinearLayout.HORIZONTAL
        addView(text(this, term).apply {
            setOnClickListener {
                // The term is written into the field first because the filter button and later
                // filter results read the term from this field.
                requireView().findViewById<EditText>(R.id.shopSearchInput)!!.setText(term)
                searchTerm(term)
            }
        })
        if (removable) addView(Button(context).apply {
            text = getString(R.string.shop_search_remove_term)
            // Only removable rows, the recent terms, get this button.
            setOnClickListener { viewModel.deleteSearchTerm(term) }
        })
    }
}
