/*
 * Builds the Katana module that binds market, configuration, selected-market and analytics types
 * to their implementations. Factory bindings create a new instance on every lookup, while the
 * AnalyticsSource binding is a singleton shared by every lookup.
 */
package app.di24

import stationarystate.AnalyticsSource
import kotlin.coroutines.CoroutineContext
import app.config.ConfigProvider
import app.market4.MarketRepositoryImpl
import market.mapping.MarketMapper
import market.MarketRepository2
import app.galviria.local.SelectedMarketStore
import org.rewedigital.katana.Module
import org.rewedigital.katana.dsl.factory
import org.rewedigital.katana.dsl.get
import org.rewedigital.katana.dsl.singleton
import app.coroutine.valuestore.ScopedValueStore

fun createModule(): Module = Module {
  factory<MarketMapper> {
    MarketMapper()
  }

  factory<ConfigProvider> {
    ConfigProvider()
  }

  // The box store is looked up by the name LOCAL_SELECTED_MARKET_BOX_STORE, so a binding with
  // exactly that name must be available when this factory runs.
  factory<SelectedMarketStore> {
    SelectedMarketStore(
      boxStore = get("LOCAL_SELECTED_MARKET_BOX_STORE"),
      toSelectedMarket = get(),
      toLocalSelectedMarket = get()
    )
  }

  singleton<AnalyticsSource> {
    // The store is given the coroutine context registered under the name IO_CONTEXT.
    ScopedValueStore(get<CoroutineContext>("IO_CONTEXT"))
  }

  factory<MarketRepository2> {
    // All three constructor arguments are resolved by type from the container.
    MarketRepositoryImpl(get(), get(), get())
  }
}
