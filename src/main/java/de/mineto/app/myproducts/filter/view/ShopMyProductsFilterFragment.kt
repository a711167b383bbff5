/*
 * Shows a dialog where the user edits product filters: an availability switch, a category list and
 * an order-period radio group. The view model comes from the injector's component and is seeded
 * from this fragment's arguments only when newly created. Its count and filters LiveData drive the
 * button label and the controls, while user input goes back through the view model's setters. The
 * toolbar navigation icon and the count button both start a debounced collection of the filter
 * flow, which stores the result for the caller and navigates back.
 */
package de.mineto.app.myproducts.filter.view

import app.category.picker.CategoryAdapter
import android.os.Bundle
import android.view.View
import android.widget.RadioGroup
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import autoclear.autoCleared
import de.mineto.app.myproducts.databinding.FragmentShopMyProductsFilterBinding
import de.mineto.app.style.view.fragment.ShopDialogFragment
import app.map.di.MapMarketsDiModule
import app.click.debounce.applyLegacyUiFlags
import app.click.debounce.observeLiveData
import app.favorites.navigation.FavoritesNavigator
import app.filters.HistoryRange
import app.filters.MyProductsFilterCategory
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.launch
import app.mapper.myproducts.toDomainFilter
import app.mapper.myproducts.toParcelableFilter
import myproducts.R
import app.navigation3.AppNavigator
import org.rewedigital.katana.ComponentContext
import org.rewedigital.katana.Key
import myproducts.R as TextsR
import tracking.MyProductsFilterTracker
import productfilter.FilterViewModel
import viewmodel.ViewModelProviderFactory
import viewmodelkey.viewModelKey

class ShopMyProductsFilterFragment : ShopDialogFragment(R.layout.fragment_shop_my_products_filter) {

    /**
     * Lazy because findNavController only works once the fragment is attached to a navigation
     * host.
     */
    private val navigator: AppNavigator by lazy {
        AppNavigator(findNavController())
    }
    private val injector = MapMarketsDiModule.createModule()
    /**
     * Set true only inside the view model factory, which ViewModelProvider calls only when its
     * store holds no instance. A recreated view keeps the existing view model's state instead of
     * reloading the arguments.
     */
    private var filtersPending = false
    /**
     * Holds the running collector so a second click can cancel it before starting another.
     */
    private var filterJob: Job? = null

    // The view model instance is taken from the component and kept in this fragment's ViewModelStore.
    private val viewModel: FilterViewModel by lazy {
        val factory = ViewModelProviderFactory {
            filtersPending = true
            ComponentContext.resolve(
                injector.context(),
                Key.of(ViewModel::class.java, viewModelKey(FilterViewModel::class.java, null)),
                false,
                null
            ).value as ViewModel
        }
        ViewModelProvider(this, factory).get(FilterViewModel::class.java)
    }
    private val adapter: CategoryAdapter by lazy {
        ComponentContext.resolve(injector.context(), Key.of(CategoryAdapter::class.java, null), false, null).value as CategoryAdapter
    }
    private val tracker: MyProductsFilterTracker by lazy {
        ComponentContext.resolve(injector.context(), Key.of(MyProductsFilterTracker::class.java, null), false, null).value as MyProductsFilterTracker
    }
    private var binding: FragmentShopMyProductsFilterBinding by autoCleared()

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so each return to the foreground is tracked again.
        tracker.openMyProducts()
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        binding = FragmentShopMyProductsFilterBinding.bind(view)
        binding.apply {
            toolbar.setNavigationOnClickListener { onNavigationClicked(it) }
            setupViews()
            // Filters are read from this fragment's arguments and mapped to the domain form when
            // a new view model has been created.
            val filterViewModel = viewModel
            // Reading viewModel on the line above forces the lazy factory to run first, so the
            // flag is settled here. Clearing it keeps the arguments from being applied a second
            // time.
            if (filtersPending) {
                filtersPending = false
                filterViewModel.setFilters(with(FavoritesNavigator) { this@ShopMyProductsFilterFragment.getMyProductsFilter() }.toDomainFilter())
            }
            observeLiveData(viewModel.count) { count: Int ->
                button.text = resources.getQuantityString(TextsR.plurals.filter_results_count, count, count)
                button.setOnClickListener { onCountClicked(it) }
            }
            observeLiveData(viewModel.filters) {
                includedList.filterSwitch.setItemChecked(it.isAvailable)
                adapter.submitList(it.categories)
                // A null range leaves the radio group's current selection untouched.
                it.orderScope?.let { historyRange ->
                    includedList.periodGroup.check(
                        when (historyRange) {
                            HistoryRange.ALL -> includedList.allRadio
                            HistoryRange.LAST -> includedList.lastRadio
                            HistoryRange.LAST5 -> includedList.last5Radio
                        }.id
                    )
                }
            }
            applyLegacyUiFlags()
        }
    }

    private fun collectFilterChanges() {
        // Any earlier collector is cancelled so repeated clicks never run two at once. The new job
        // lives in lifecycleScope and ends with the fragment's lifecycle.
        filterJob?.cancel()
        filterJob = lifecycleScope.launch {
            // debounce(300) forwards a value only after 300 ms with no newer one. Two emissions
            // 100 ms apart deliver only the second, 300 ms after it arrives.
            viewModel.filterFlow()
                .debounce(300)
                .collectLatest {
                    with(FavoritesNavigator) {
                        this@ShopMyProductsFilterFragment.setMyProductsFilterResult(it.toParcelableFilter())
                    }
                    navigator.navigateBack()
                }
        }
    }

    private fun FragmentShopMyProductsFilterBinding.setupViews() {
        includedList.categoryList.apply {
            adapter = this@ShopMyProductsFilterFragment.adapter
            // No item animator, so list resubmissions from the filters observer update rows
            // without animation.
            itemAnimator = null
            layoutManager = LinearLayoutManager(context)
        }
        // Category taps from the adapter are forwarded to the view model.
        adapter.onCategorySelected = { onCategoryClicked(it) }
        includedList.filterSwitch.setOnCheckedChangeListener { checked: Boolean -> onSwitchChanged(checked) }
        includedList.periodGroup.setOnCheckedChangeListener { radioGroup: RadioGroup, checkedId: Int -> onPeriodChecked(radioGroup, checkedId) }
    }

    private fun onCategoryClicked(category: MyProductsFilterCategory) {
        viewModel.updateCategory(category)
    }

    private fun onSwitchChanged(checked: Boolean) {
        viewModel.setOnlyAvailable(checked)
    }

    private fun onPeriodChecked(
        group: RadioGroup,
        checkedId: Int
    ) {
        // Any other id, such as -1 when the group is cleared, changes nothing.
        when (checkedId) {
            R.id.all_radio -> viewModel.setOrderScope(HistoryRange.ALL)
            R.id.last_radio -> viewModel.setOrderScope(HistoryRange.LAST)
            R.id.last5_radio -> viewModel.setOrderScope(HistoryRange.LAST5)
        }
    }

    private fun onNavigationClicked(view: View) {
        // Closing through the toolbar takes the same path as the count button, so the dialog
        // closes only after the flow emits.
        collectFilterChanges()
    }

    private fun onCountClicked(view: View) {
        collectFilterChanges()
    }

    private companion object
}
