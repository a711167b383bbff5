/*
 * Shows a full-screen list of sort options, marks the current sort order as selected, and applies
 * the user's choice to a view model scoped to the activity before navigating back. Each click
 * updates the selection at once and is emitted into a shared flow. A collector debounces that
 * flow, so only the last choice made within 300 ms reaches setSorting and triggers a single back
 * navigation.
 */
package de.mineto.app.discovery.sorting

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import app.address.enums.SortOrder
import app.binding4.SortOptionsBinding
import app.di.allModules
import app.navigation.main.BaseNavActivity
import app.navigation3.AppNavigator
import de.mineto.app.style.view.SortOptionView
import de.mineto.app.style.view.fragment.FullScreenFragment
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.launch
import app.resources.ids.LayoutIds
import org.rewedigital.katana.injectNow
import shop.filter.ShopFilterAndSortingViewModel
import viewmodel.ViewModelProviderFactory
import viewmodelkey.viewModelKey

/**
 * Lets the user pick the sort order of the shop search.
 */
class ShopSearchSortingFragment : FullScreenFragment(LayoutIds.sort_options_fragment) {

    private companion object {}

    override fun getScreenType() = FullScreenFragment.ScreenType.FitsSystemWindowScreen()

    private val module by lazy { allModules() }

    private val navigator by lazy { AppNavigator(findNavController()) }

    // The component is resolved right away, the view model itself only on first access
    private val viewModel: ShopFilterAndSortingViewModel by module.let { component ->
        lazy {
            // Using the activity as store owner keeps one view model instance for the activity's
            // lifetime instead of this fragment's.
            val owner: ViewModelStoreOwner = requireActivity()
            val factory = ViewModelProviderFactory {
                // The factory ignores the requested class and injects the view model from the
                // component by its key.
                component.injectNow<ViewModel>(viewModelKey(ShopFilterAndSortingViewModel::class.java, null))
            }
            ViewModelProvider(owner, factory).get(ShopFilterAndSortingViewModel::class.java)
        }
    }

    override fun onResume() {
        super.onResume()
        BaseNavActivity.dismissAction.invoke()
    }

    @Suppress("LongMethod")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val binding = SortOptionsBinding.bind(view)

        binding.toolbar.setNavigationOnClickListener {
            navigator.navigateBack()
        }

        // Read once per view creation, so later state changes do not move the highlighted option.
        val currentSelectedSortOption = viewModel.filterSortState.value.sorting
        val sortingChannel = MutableSharedFlow<SortOrder>(
            replay = 1
        )

        binding.toolbar.setNavigationOnClickListener { navigator.navigateBack() }

        val sortOptions = listOf(
            binding.sortOptionFourth,
            binding.sortOptionThird,
            binding.sortOptionSecond,
            binding.sortOptionFirst
        )

        // Clicking on sort options
        val updateSelection = createSelectionListener(sortOptions)
        updateSelection(currentSelectedSortOption)
        sortOptions.forEach { sortView ->
            val valueAsEnum = SortOrder.valueOf(sortView.optionValue)
            sortView.setOnClickListener {
                updateSelection(valueAsEnum)
                // With no suspending subscriber and replay of 1, emit does not block; the value is
                // buffered for the collector.
                lifecycleScope.launch {
                    sortingChannel.emit(valueAsEnum)
                }
            }
        }

        // Once no further click follows within 300 ms, the last clicked value is applied
        lifecycleScope.launch {
            // Example: clicks at 0 ms and 200 ms apply only the second choice, at about 500 ms.
            sortingChannel
                .debounce(timeoutMillis = 300L)
                .collect {
                    viewModel.setSorting(it)
                    navigator.navigateBack()
                }
        }
    }

    /**
     * Selects each view whose optionValue equals the enum name and deselects all others, so at
     * most matching views stay highlighted.
     */
    private fun createSelectionListener(
        sortOptionViewsWeCare: List<SortOptionView>
    ): (displayedSortingOption: SortOrder) -> Unit = { displayedSortingOption ->

        sortOptionViewsWeCare.forEach { sortOptionView ->

            sortOptionView.isSelected = sortOptionView.optionValue == displayedSortingOption.name
        }
    }
}
