package app.di.loyalty

import androidx.lifecycle.p_2
import app.bootstrap.Bootstrap
import app.di.ApplicationComponent
import app.lastviewed.LastViewedProductsLoader
import app.location.di.locationModule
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
 * Bindings not declared below, such as the "IO_DISPATCHER" dispatcher and the repositories, must
 * come from the parent application component or the location module, or resolution fails.
 */
fun loyaltyComponent(lifecycle: p_2): Component =
    Component(
        listOf(coreModule(), locationModule(lifecycle)),
        listOf(ApplicationComponent.component()),
    )

private fun coreModule() =
    Module {
        // factory creates a new instance on every get(); none of these bindings is shared between
        // consumers.
        factory {
            Bootstrap()
        }
        factory {
            ShopStateUpdater(
                dispatcher = get("IO_DISPATCHER"),
                loyaltyPointRepository = get(),
            )
        }
        factory {
            DefaultPreferencesResetter(
                dispatcher = get("IO_DISPATCHER"),
                syncService = get(),
            )
        }
        factory {
            DefaultPreferencesLoader(
                dispatcher = get("IO_DISPATCHER"),
                syncService = get(),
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
                shopRepository = get(),
            )
        }
        // Registered as a ViewModel, so its instance follows the ViewModel scope rather than the
        // per-call factory scope.
        viewModel {
            PickupMarketSearchViewModel(
                shopStateUpdater = get(),
                lastViewedProductsLoader = get(),
                defaultPreferencesResetter = get(),
                timeSlotLoader = get(),
                marketSearch = get(),
                itemLookup = get(),
            )
        }
        factory {
            DrariZaTracking()
        }
    }
