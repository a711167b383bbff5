/*
 * Runs a dialog where the user picks one of five sort orders for their products. On open it reads
 * the stored sorting and highlights the matching option. Each tap highlights the tapped option at
 * once and emits it into a shared flow. A collector waits for 300 ms of quiet, stores the last
 * choice as the result, and navigates back.
 */
package de.mineto.app.myproducts.sorting.view

import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import app.databinding.SortOptionsBinding
import de.mineto.app.style.view.SortOptionView
import de.mineto.app.style.view.fragment.ShopDialogFragment
import app.click.debounce.applyLegacyUiFlags
import app.favorites.navigation.FavoritesNavigator
import app.filters.SortOrder
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.launch
import app.navigation3.AppNavigator
import resources.ShopLayoutResources

class ShopMyProductsSortingFragment : ShopDialogFragment(ShopLayoutResources.fragmentShopMyProductsSorting) {

    private companion object

    /**
     * Lazy, so the nav controller is looked up on first use, after the view exists.
     */
    private val presenter: AppNavigator by lazy {
        AppNavigator(this.findNavController())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        with(SortOptionsBinding.bind(view)) {
            // The replay slot of 1 lets the flow hold the most recent choice.
            val sortingOptionsFlow =
                MutableSharedFlow<SortOrder>(replay = 1)

            val result = with(FavoritesNavigator) { this@ShopMyProductsSortingFragment.getMyProductSorting() }

            // An option counts as selected when its optionValue equals the enum name, so every
            // other option is deselected.
            fun applySelection(list: List<SortOptionView>, param: SortOrder) {
                list.forEach {
                    it.isSelected = it.optionValue == param.name
                }
            }

            this.toolbar.setNavigationOnClickListener {
                presenter.navigateBack()
            }

            val listOfOptions = listOf(
                sortOptionFirst,
                sortOptionSecond,
                sortOptionThird,
                sortOptionFourth,
                sortOptionFifth
            )

            val valueChanger: (SortOrder) -> Unit = { sortOrder ->
                applySelection(listOfOptions, sortOrder)
            }

            // With no stored sorting, no option is highlighted.
            result?.let {
                val newResult = SortOrder.valueOf(it)
                newResult?.let {
                    valueChanger.invoke(newResult)
                }
            }

            listOfOptions.forEach {
                // Parsed once per option when the listeners are set, not on each click.
                val value = SortOrder.valueOf(it.optionValue)
                it.setOnClickListener {
                    valueChanger.invoke(value)
                    // Emits in a coroutine because emit is a suspending call.
                    lifecycleScope.launch {
                        sortingOptionsFlow.emit(value)
                    }
                }
            }

            // Only the last selection within 300 ms is saved before navigating back.
            lifecycleScope.launch {
                sortingOptionsFlow
                    .debounce(300)
                    .collectLatest { sortOrder ->
                        with(FavoritesNavigator) { this@ShopMyProductsSortingFragment.setMyProductSortingResult(sortOrder.name) }
                        presenter.navigateBack()
                    }
            }
            this@ShopMyProductsSortingFragment.applyLegacyUiFlags()
        }
    }
}
