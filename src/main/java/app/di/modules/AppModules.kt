/*
 * Builds the dependency-injection component for the shopping list screens from a single module
 * that assembles repositories, settings, renderers, caches and view models. The component depends
 * on the application component, so named bindings like the IO dispatcher and types not bound here,
 * such as ShoppingListItemRepository, must resolve there. Each factory binding builds a new
 * instance on every request.
 */
@file:JvmName("AppModules")

package app.di.modules

import app.res.KatanaApplication
import app.recipes.RecipeCache
import shoppinglist.ShoppingListItemRepository
import app.shoppinglist.domain.AuthRepository
import app.shoppinglist.domain.CacheRepository
import app.shoppinglist.domain.DataRepository
import app.shoppinglist.domain.SettingsSource
import app.shoppinglist.ui.EmptyViewRenderer
import app.shoppinglist.ui.SecondStore
import app.shoppinglist.viewmodel.ShoppingListActionsViewModel
import app.shoppinglist.viewmodel.ShoppingListViewModel
import app.shoppinglist.viewmodel.ShoppingListViewModel2
import kotlinx.coroutines.CoroutineDispatcher
import org.rewedigital.katana.Component
import org.rewedigital.katana.Module
import org.rewedigital.katana.androidx.viewmodel.viewModel
import org.rewedigital.katana.dsl.ProviderDsl
import org.rewedigital.katana.dsl.factory
import org.rewedigital.katana.dsl.get

/**
 * The first list holds the modules this component owns; the second makes the application
 * component's bindings resolvable as dependencies.
 */
fun modules() = Component(
    listOf(createCoreModule()),
    listOf(KatanaApplication.component())
)

private fun createCoreModule() = Module {
    // Bound under the star-projected Function4 type with no name, so a consumer must request
    // exactly that type to receive the animation.
    factory<Function4<*, *, *, *, *>> {
        provideFadeInAnimation()
    }

    factory<CacheRepository> { provideCacheRepository() }

    factory<AuthRepository> { provideAuthRepository() }

    factory<DataRepository> { provideDataRepository() }

    factory<SettingsSource> { provideDataSource() }

    factory<EmptyViewRenderer> { provideEmptyViewRenderer() }

    factory<SecondStore> { provideSecondStore() }

    factory<RecipeCache> { provideRecipeCache() }

    // Registered under the ShoppingListViewModel type but built as ShoppingListViewModel2, so
    // anything injecting the base type gets that implementation.
    viewModel<ShoppingListViewModel> {
        provideMainViewModel()
    }

    viewModel<ShoppingListActionsViewModel> {
        provideDetailViewModel()
    }
}

// Re-exposes the named animation binding provided by the dependency component
private fun ProviderDsl.provideFadeInAnimation():
        Function4<*, *, *, *, *> = get("FADE_IN_VALUE_ANIMATION")

private fun ProviderDsl.provideCacheRepository(): CacheRepository {
    // The dispatcher is looked up by name, and the same name is used by all three repository
    // factories, so renaming that binding breaks each of them when it is resolved.
    val ioDispatcher: CoroutineDispatcher = get("IO_DISPATCHER")
    val service: ShoppingListItemRepository = get()
    return CacheRepository(ioDispatcher, service)
}

private fun ProviderDsl.provideAuthRepository(): AuthRepository {
    val ioDispatcher: CoroutineDispatcher = get("IO_DISPATCHER")
    val service: ShoppingListItemRepository = get()
    return AuthRepository(ioDispatcher, service)
}

private fun ProviderDsl.provideDataRepository(): DataRepository {
    val ioDispatcher: CoroutineDispatcher = get("IO_DISPATCHER")
    val service: ShoppingListItemRepository = get()
    return DataRepository(ioDispatcher, service)
}

private fun ProviderDsl.provideDataSource(): SettingsSource {
    return SettingsSource(get())
}

private fun ProviderDsl.provideEmptyViewRenderer(): EmptyViewRenderer {
    return EmptyViewRenderer()
}

private fun ProviderDsl.provideSecondStore(): SecondStore {
    return SecondStore()
}

private fun ProviderDsl.provideRecipeCache(): RecipeCache {
    return RecipeCache()
}

private fun ProviderDsl.provideMainViewModel(): ShoppingListViewModel =
    ShoppingListViewModel2(get(), get(), get(), get())

private fun ProviderDsl.provideDetailViewModel(): ShoppingListActionsViewModel =
    ShoppingListActionsViewModel()
