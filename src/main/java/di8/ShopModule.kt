/*
 * Katana module that provides the shop search use case as a factory and the shop
 * filter-and-sorting view model.
 */
package di8

import org.rewedigital.katana.Module
import org.rewedigital.katana.androidx.viewmodel.viewModel
import org.rewedigital.katana.dsl.factory
import org.rewedigital.katana.dsl.get
import shop.filter.ShopFilterAndSortingViewModel
import shopsearch.ShopSearchUseCase

fun shopModule() = Module {
    factory {
        // A new instance is built on each request; the first argument resolves by the name
        // IO_DISPATCHER, the other two by type alone.
        ShopSearchUseCase(
            get("IO_DISPATCHER"),
            get(),
            get()
        )
    }

    viewModel {
        ShopFilterAndSortingViewModel(
            getShopSearchFiltersUseCase = get()
        )
    }
}
