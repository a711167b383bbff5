/*
 * Sets up a Katana dependency-injection component whose module binds adapters, grid layout
 * managers, loaders and a view model, and which depends on the core, coupons and application
 * components to resolve the rest. Each loader builder resolves the dispatcher named
 * "IO_DISPATCHER" plus collaborators matched by type, and the view model is built from those
 * loaders. The span counts are read once per resolution from the "APP_RESOURCES" Resources and
 * feed both the layout managers and the CategoryGridAdapter, so both grids share the same counts.
 */
package app.di49

import bootstrap.Bootstrap
import resources.ResourceIds
import android.content.Context
import android.content.res.Resources
import app.coupons.di.createCouponsModule
import app.di.feature.featureModule
import app.discovery.categories.CategoryAdapter
import app.discovery.categories.CategoryGridAdapter
import app.discovery.categories.TeaserAdapter
import app.fulfillment.MarketDetailsLoader
import app.fulfillment.PreferencesFetchAction
import app.fulfillment.PreferencesLoader
import app.res.KatanaApplication
import app.shop.overview.SyreRenViewModel
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.u_2
import velnotor.loader.BadgeListLoader
import velnotor.loader.ShopStateLoader
import org.rewedigital.katana.Component
import org.rewedigital.katana.Module
import org.rewedigital.katana.ModuleBindingContext
import core.CoreModules
import preferences.DefaultPreferencesLoader
import preferences.DefaultPreferencesResetter
import shop.tracking.ShopTracker
import xE.a_2

// Component made of this file's module and the feature module, depending on the core, coupons and application components.
fun createModule(): Component =
    Component(
        listOf(createCoreModule(), featureModule()),
        listOf(
            CoreModules.create(),
            createCouponsModule(),
            KatanaApplication.component(),
        ),
    )

private fun createCoreModule(): Module =
    Module {
        definitions()
    }

/**
 * Bindings are keyed by the declared type argument, not by what the builder's name suggests; for
 * example, the TeaserAdapter binding uses createPreloader, which constructs a plain TeaserAdapter.
 */
private fun ModuleBindingContext.definitions() {
    factory<TeaserAdapter> { createPreloader() }
    factory<CategoryGridAdapter> { createSpanSizeLookup() }
    factory<CategoryAdapter> { createTracker() }
    factory<Bootstrap> { createLogger() }
    
    factory<u_2> { createRecycledViewPool() }
    // Both counts are bound as Int, so a consumer must pass the name to pick one.
    factory<Int>("CAT_SPAN_COUNT") { provideCatSpanCount() }
    factory<Int>("NON_CAT_SPAN_COUNT") { provideNonCatSpanCount() }
    
    // Without an explicit type the binding takes GridLayoutManager from the builder, and the two
    // managers differ only by these names.
    factory("SHOP_OVERVIEW_CATEGORIES_MANAGER") {
        createCategoriesLayoutManager()
    }
    factory("SHOP_OVERVIEW_NON_CATEGORIES_MANAGER") {
        createNonCategoriesLayoutManager()
    }
    
    factory<ShopTracker> { createBannerHelper() }
    
    factory<ShopStateLoader> { createCatalogRepository() }
    
    factory<PreferencesFetchAction> { createNotificationRepository() }
    
    factory<DefaultPreferencesLoader> { createOrderRepository() }
    
    viewModel<SyreRenViewModel> { createShopViewModel() }
    
    factory<DefaultPreferencesResetter> { createCartRepository() }
    
    factory<PreferencesLoader> { createAccountRepository() }
    
    factory<BadgeListLoader> { createSyncRepository() }
    
    // Fully qualified because velnotor.loader.ShopStateLoader, bound above, is imported under
    // the same simple name.
    factory<app.shop3.ShopStateLoader> {
        createStoreRepository()
    }
    
    factory<MarketDetailsLoader> { createCheckoutUseCase() }
}

/**
 * Like the other loaders below, it takes its coroutine dispatcher from the named "IO_DISPATCHER"
 * binding, which this module does not define, so it has to come from a dependency component.
 */
private fun a_2.createSyncRepository(): BadgeListLoader =
    BadgeListLoader(
        coroutineDispatcher = resolve("IO_DISPATCHER"),
        storeMapper = resolve()
    )

private fun a_2.createNotificationRepository(): PreferencesFetchAction =
    PreferencesFetchAction(
        syncEngineWrapper = resolve(),
        coroutineDispatcher = resolve("IO_DISPATCHER"),
    )

private fun a_2.createCartRepository(): DefaultPreferencesResetter =
    DefaultPreferencesResetter(
        coroutineDispatcher = resolve("IO_DISPATCHER"),
        syncEngineWrapper = resolve(),
    )

private fun a_2.createOrderRepository(): DefaultPreferencesLoader =
    DefaultPreferencesLoader(
        coroutineDispatcher = resolve("IO_DISPATCHER"),
        syncEngineWrapper = resolve(),
    )

private fun a_2.createAccountRepository(): PreferencesLoader =
    PreferencesLoader(
        syncEngineWrapper = resolve(),
        coroutineDispatcher = resolve("IO_DISPATCHER"),
    )

/**
 * This loader also needs an analytics tracker in addition to the profile store.
 */
private fun a_2.createCheckoutUseCase(): MarketDetailsLoader =
    MarketDetailsLoader(
        coroutineDispatcher = resolve("IO_DISPATCHER"),
        userProfileStore = resolve(),
        analyticsTracker = resolve()
    )

private fun a_2.createStoreRepository(): app.shop3.ShopStateLoader =
    app.shop3.ShopStateLoader(
        coroutineDispatcher = resolve("IO_DISPATCHER"),
        userProfileStore = resolve()
    )

/**
 * Each argument is resolved by the constructor's parameter type, so every one of the eight types
 * must have a binding that this component can reach, or creating the view model fails.
 */
private fun a_2.createShopViewModel(): SyreRenViewModel {
    return SyreRenViewModel(
        shopStateLoader = resolve(),
        badgeListLoader = resolve(),
        preferencesResetter = resolve(),
        defaultPreferencesResetter = resolve(),
        defaultPreferencesLoader = resolve(),
        preferencesLoader = resolve(),
        marketDetailsLoader = resolve(),
        shopStateLoaderLM = resolve()
    )
}

private fun a_2.createTracker(): CategoryAdapter = CategoryAdapter()

private fun a_2.createLogger(): Bootstrap = Bootstrap()

private fun a_2.createRecycledViewPool(): u_2 = u_2()

/**
 * Resources.getInteger throws if the id has no integer resource; if catSpanCount is 3,
 * CAT_SPAN_COUNT resolves to 3.
 */
private fun a_2.provideCatSpanCount(): Int = resolve<Resources>("APP_RESOURCES").getInteger(ResourceIds.catSpanCount)

private fun a_2.provideNonCatSpanCount(): Int = resolve<Resources>("APP_RESOURCES").getInteger(ResourceIds.nonCatSpanCount)

/**
 * With CAT_SPAN_COUNT at 3, this builds a vertical grid with 3 spans per row, tied to the
 * application context rather than an activity.
 */
private fun a_2.createCategoriesLayoutManager(): GridLayoutManager = 
    GridLayoutManager(
        resolve<Context>("APPLICATION_CONTEXT"),
        resolve<Int>("CAT_SPAN_COUNT")
    )

private fun a_2.createNonCategoriesLayoutManager(): GridLayoutManager = 
    GridLayoutManager(
        resolve<Context>("APPLICATION_CONTEXT"),
        resolve<Int>("NON_CAT_SPAN_COUNT")
    )

private fun a_2.createBannerHelper(): ShopTracker = ShopTracker()

private fun a_2.createPreloader(): TeaserAdapter = TeaserAdapter()

/**
 * It reads the same CAT_SPAN_COUNT as the categories layout manager, so the adapter's span count
 * stays in step with that grid.
 */
private fun a_2.createSpanSizeLookup(): CategoryGridAdapter {
    val catSpanCount = resolve<Int>("CAT_SPAN_COUNT")
    return CategoryGridAdapter(catSpanCount)
}

/**
 * This is the velnotor ShopStateLoader, built from a catalog API, unlike the app.shop3 loader,
 * which uses the user profile store.
 */
private fun a_2.createCatalogRepository(): ShopStateLoader =
    ShopStateLoader(
        coroutineDispatcher = resolve("IO_DISPATCHER"),
        catalogApi = resolve()
    )
