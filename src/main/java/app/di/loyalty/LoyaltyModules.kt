/*
 * Sets up the Katana dependency-injection component for the loyalty screens. It combines a module
 * of core bindings with the location module tied to the caller's lifecycle, and it depends on the
 * application-wide component. Any get() below that this module does not satisfy must therefore be
 * supplied by one of those. Most bindings are factories, so each request returns a new instance.
 */
package app.di.loyalty

import androidx.lifecycle.Lifecycle
import app.bootstrap.Bootstrap
import app.lastviewed.LastViewedProductsLoader
import app.location.di.locationModule
import app.res.KatanaApplication
import app.drariza.DrariZaTracking
import app.sync3.ItemLookup
import app.sync3.MarketSearch
import app.sync3.ShopStateUpdater
import org.rewedigital.katana.Component
import org.rewedigital.katana.Module
import org.rewedigital.katana.androidx.viewmodel.viewModel
import org.rewedigital.katana.dsl.factory
import org.rewedigital.katana.dsl.get
import pickup.market.search.PickupMarketSearchViewModel
import preferences.DefaultPreferencesLoader
import preferences.DefaultPreferencesResetter

/**
 * The lifecycle goes only to locationModule, so just the component's location bindings are tied to
 * the caller's lifecycle.
 */
fun loyaltyComponent(lifecycle: Lifecycle): Component =
    Component(
        listOf(coreModule(), locationModule(lifecycle)),
        listOf(KatanaApplication.component()),
    )

private fun coreModule() =
    Module {
        factory {
            Bootstrap()
        }
        factory {
            // Each IO-bound binding asks for the dependency named "IO_DISPATCHER", and resolution
            // fails unless that exact name is registered in a connected module or component.
            ShopStateUpdater(
                dispatcher = get("IO_DISPATCHER"),
                shopStateProvider = get(),
            )
        }
        factory {
            DefaultPreferencesResetter(
                dispatcher = get("IO_DISPATCHER"),
                defaultPreferencesRepository = get(),
            )
        }
        factory {
            DefaultPreferencesLoader(
                dispatcher = get("IO_DISPATCHER"),
                defaultPreferencesRepository = get(),
            )
        }
        factory {
            LastViewedProductsLoader(
                dispatcher = get("IO_DISPATCHER"),
                lastViewedProductsRepository = get(),
            )
        }
        factory {
            MarketSearch()
        }
        factory {
            ItemLookup(
                dispatcher = get("IO_DISPATCHER"),
                repository = get(),
            )
        }
        // This is registered through viewModel rather than factory, so it is obtained as an
        // androidx ViewModel, and its six use cases are resolved by type from the connected
        // modules.
        viewModel {
            PickupMarketSearchViewModel(
                setSelectedEComMarketDataUseCase = get(),
                clearSearchHistory = get(),
                wasPickupInfoDialogShown = get(),
                refreshSelectedTimeSlot = get(),
                filterMarkets = get(),
                getAvailableEComMarketsByZipCode = get(),
            )
        }
        factory {
            DrariZaTracking()
        }
    }
