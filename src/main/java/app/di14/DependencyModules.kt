/*
 * Builds the Katana dependency graph from a single app module, with the application's own
 * component listed as a dependency that lookups can draw on. The module supplies the shop search
 * use case and a filter-and-sorting view model built from that use case.
 */
package app.di14

import app.res.KatanaApplication
import kotlinx.coroutines.CoroutineDispatcher
import org.rewedigital.katana.Component
import org.rewedigital.katana.Module
import org.rewedigital.katana.androidx.viewmodel.viewModel
import org.rewedigital.katana.dsl.factory
import org.rewedigital.katana.dsl.get
import app.search.ServiceClient
import shop.filter.ShopFilterAndSortingViewModel
import shopsearch.ShopSearchUseCase

fun allModules(): Component = Component(
    listOf(
        createAppModule()
    ),
    listOf(KatanaApplication.component())
)

private fun createAppModule(): Module {
    return Module {
        // factory builds a new use case on every injection; the dispatcher is looked up by the
        // name "IO_DISPATCHER" and the state provider's type is inferred from the parameter.
        factory { ShopSearchUseCase(
            dispatcher = get<CoroutineDispatcher>("IO_DISPATCHER"),
            shopSearchRepository = get<ServiceClient>(),
            shopStateProvider = get()
        ) }
        // Each view model receives the use case through the same graph, so it gets a freshly built
        // instance.
        viewModel {
            ShopFilterAndSortingViewModel(
                getShopSearchFiltersUseCase = get<ShopSearchUseCase>()
            )
        }
    }
}
