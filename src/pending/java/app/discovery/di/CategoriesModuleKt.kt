/*
 * Builds the Katana dependency graph for the categories screen, combining the discovery and
 * feature modules with the core and shared components. The loaders and the lookup are factories
 * that take the dispatcher named IO_DISPATCHER, and CategoryViewModel is assembled from them
 * together with an OrderTypeChecker from the other components.
 */
package app.discovery.di

import app.di.feature.featureModule
import app.discovery.categories2.CategoryItemsLoader
import app.discovery.categories2.CategoryLookup
import app.fulfillment.OrderTypeChecker
import app.shopcategory.CategoryViewModel
import catalog.CatalogApi
import category.CategoryTracker
import core.coreComponent
import de.mineto.app.discovery.categories.view.ShopCategoryAdapter
import kotlinx.coroutines.CoroutineDispatcher
import velnotor.loader.ShopStateLoader
import org.rewedigital.katana.Component
import org.rewedigital.katana.Module
import org.rewedigital.katana.androidx.viewmodel.viewModel
import org.rewedigital.katana.dsl.factory
import org.rewedigital.katana.dsl.get
import shared.SharedComponents

fun allModules(): Component = Component(
    listOf(discoveryModule(), featureModule()),
    listOf(coreComponent(), SharedComponents.component())
)

private fun discoveryModule(): Module = Module {
    factory { ShopCategoryAdapter() }
    factory { CategoryTracker() }
    // The qualifier string must match the name under which the dispatcher is bound, or the lookup
    // fails.
    factory { CategoryItemsLoader(get<CoroutineDispatcher>("IO_DISPATCHER")) }
    factory { ShopStateLoader(get<CoroutineDispatcher>("IO_DISPATCHER"), get<CatalogApi>()) }
    factory { CategoryLookup(get<CoroutineDispatcher>("IO_DISPATCHER")) }
    // Each get here resolves to a new instance from the factories above, except OrderTypeChecker,
    // which comes from the other modules or components.
    viewModel {
        CategoryViewModel(
            get<CategoryItemsLoader>(),
            get<ShopStateLoader>(),
            get<CategoryLookup>(),
            get<OrderTypeChecker>()
        )
    }
}
