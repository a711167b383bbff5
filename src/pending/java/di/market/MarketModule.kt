/*
 * Builds the Katana module for market data. A Moshi adapter for Market feeds a JSON writer and a
 * JSON reader, which together with an EntryStore form MarketLocalSource. A named ApiServiceFactory
 * creates MarketApi for MarketRemoteSource, and MarketRepositoryImpl combines both sources with a
 * ConnectivityProvider. Named keys link the pieces, so each name string in a declaration must
 * match the one used when resolving.
 */
package di.market

import app.click.debounce.AdapterHolder
import app.click.debounce.JsonTransformer
import connectivity.ConnectivityProvider
import app.market.MarketRepository
import app.market.data.MarketRepositoryImpl
import app.api.market.MarketApi
import app.market.repository.MarketLocalSource
import app.market.source.MarketRemoteSource
import app.network.ApiServiceFactory
import app.storage.entry.EntryStore
import de.mineto.app.data.market.model.Market
import org.rewedigital.katana.Declaration
import org.rewedigital.katana.DefinitionFactory
import org.rewedigital.katana.Key
import org.rewedigital.katana.Module
import org.rewedigital.katana.ModuleBindingContext
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import xE.a_2

fun createMarketModule(): Module = Module { declareMarketDefinitions() }

// All market declarations are registered as factories.
private fun ModuleBindingContext.declareMarketDefinitions() {
    // With the factory kind, each resolution of one of these keys runs its lambda again, so
    // resolving MarketRepository builds a fresh chain of sources, adapters and API each time.
    yE.a_2.a(this, JsonAdapter::class.java, "MARKET_JSON_ADAPTER", false, Declaration.Kind.FACTORY, DefinitionFactory { createMarketAdapter() })
    yE.a_2.a(this, AdapterHolder::class.java, "MARKET_JSON_WRITER", false, Declaration.Kind.FACTORY, DefinitionFactory { createMarketJsonWriter() })
    yE.a_2.a(this, JsonTransformer::class.java, "MARKET_JSON_READER", false, Declaration.Kind.FACTORY, DefinitionFactory { createMarketJsonReader() })

    yE.a_2.a(this, MarketApi::class.java, null, false, Declaration.Kind.FACTORY, DefinitionFactory { createRemoteSourceProvider() })
    yE.a_2.a(this, MarketRemoteSource::class.java, null, false, Declaration.Kind.FACTORY, DefinitionFactory { createRemoteSourceAdapter() })
    yE.a_2.a(this, MarketLocalSource::class.java, null, false, Declaration.Kind.FACTORY, DefinitionFactory { createMarketRepository() })
    yE.a_2.a(this, MarketRepository::class.java, null, false, Declaration.Kind.FACTORY, DefinitionFactory { createMarketUseCase() })
}

/**
 * Moshi is resolved by type only and is not declared in this module, so it must come from another
 * module in the same context.
 */
private fun a_2.createMarketAdapter(): JsonAdapter<Market> =
    (context.resolve(Key.of(Moshi::class.java, null), true).value as Moshi).adapter(Market::class.java)

/**
 * The writer and the reader both resolve the adapter declared under MARKET_JSON_ADAPTER; the cast
 * to JsonAdapter<Market> relies on that declaration producing a Market adapter.
 */
private fun a_2.createMarketJsonWriter(): AdapterHolder = AdapterHolder(
    context.resolve(Key.of(JsonAdapter::class.java, "MARKET_JSON_ADAPTER"), true).value as JsonAdapter<Market>
)

private fun a_2.createMarketJsonReader(): JsonTransformer = JsonTransformer(
    context.resolve(Key.of(JsonAdapter::class.java, "MARKET_JSON_ADAPTER"), true).value as JsonAdapter<Market>
)

/**
 * Only an ApiServiceFactory bound under the name OLD_GW_REMOTE_SOURCE_PROVIDER matches this key;
 * its create call produces the MarketApi implementation.
 */
private fun a_2.createRemoteSourceProvider(): MarketApi =
    (context.resolve(Key.of(ApiServiceFactory::class.java, "OLD_GW_REMOTE_SOURCE_PROVIDER"), true).value as ApiServiceFactory)
        .create(MarketApi::class.java)

private fun a_2.createRemoteSourceAdapter(): MarketRemoteSource = MarketRemoteSource(
    context.resolve(Key.of(MarketApi::class.java, null), true).value as MarketApi
)

/**
 * Despite its function name, this builds the MarketLocalSource from the EntryStore plus the named
 * writer and reader.
 */
private fun a_2.createMarketRepository(): MarketLocalSource = MarketLocalSource(
    context.resolve(Key.of(EntryStore::class.java, null), true).value as EntryStore,
    context.resolve(Key.of(AdapterHolder::class.java, "MARKET_JSON_WRITER"), true).value as AdapterHolder,
    context.resolve(Key.of(JsonTransformer::class.java, "MARKET_JSON_READER"), true).value as JsonTransformer
)

private fun a_2.createMarketUseCase(): MarketRepository = MarketRepositoryImpl(
    context.resolve(Key.of(MarketLocalSource::class.java, null), true).value as MarketLocalSource,
    context.resolve(Key.of(MarketRemoteSource::class.java, null), true).value as MarketRemoteSource,
    context.resolve(Key.of(ConnectivityProvider::class.java, null), true).value as ConnectivityProvider
)
