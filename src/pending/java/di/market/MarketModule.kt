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
import org.rewedigital.katana.f_2
import org.rewedigital.katana.g_2
import org.rewedigital.katana.m_2
import org.rewedigital.katana.n_2
import org.rewedigital.katana.o_2
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import xE.a_2

fun createMarketModule(): n_2 = n_2 { declareMarketDefinitions() }

// All market declarations are registered as factories.
private fun o_2.declareMarketDefinitions() {
    // These names are the lookup keys used below; a rename here must change every lookup with the
    // same string, or resolution fails at runtime.
    yE.a_2.a(this, JsonAdapter::class.java, "MARKET_JSON_ADAPTER", false, f_2.a_2.FACTORY, g_2 { createMarketAdapter() })
    yE.a_2.a(this, AdapterHolder::class.java, "MARKET_JSON_WRITER", false, f_2.a_2.FACTORY, g_2 { createMarketJsonWriter() })
    yE.a_2.a(this, JsonTransformer::class.java, "MARKET_JSON_READER", false, f_2.a_2.FACTORY, g_2 { createMarketJsonReader() })

    yE.a_2.a(this, MarketApi::class.java, null, false, f_2.a_2.FACTORY, g_2 { createRemoteSourceProvider() })
    yE.a_2.a(this, MarketRemoteSource::class.java, null, false, f_2.a_2.FACTORY, g_2 { createRemoteSourceAdapter() })
    yE.a_2.a(this, MarketLocalSource::class.java, null, false, f_2.a_2.FACTORY, g_2 { createMarketRepository() })
    yE.a_2.a(this, MarketRepository::class.java, null, false, f_2.a_2.FACTORY, g_2 { createMarketUseCase() })
}

/**
 * The cast cannot check the type argument, so a declaration of another element type under this key
 * fails only when the value is used.
 */
private fun a_2.createMarketAdapter(): JsonAdapter<Market> =
    (a().f(m_2.b(Moshi::class.java, null), true).a() as Moshi).adapter(Market::class.java)

/**
 * Writer and reader resolve the same adapter key, so both handle Market the same way; each gets
 * its own factory instance.
 */
private fun a_2.createMarketJsonWriter(): AdapterHolder = AdapterHolder(
    a().f(m_2.b(JsonAdapter::class.java, "MARKET_JSON_ADAPTER"), true).a() as JsonAdapter<Market>
)

private fun a_2.createMarketJsonReader(): JsonTransformer = JsonTransformer(
    a().f(m_2.b(JsonAdapter::class.java, "MARKET_JSON_ADAPTER"), true).a() as JsonAdapter<Market>
)

/**
 * The service factory is resolved by its qualifier, which must match the name it was declared
 * under exactly.
 */
private fun a_2.createRemoteSourceProvider(): MarketApi =
    (a().f(m_2.b(ApiServiceFactory::class.java, "OLD_GW_REMOTE_SOURCE_PROVIDER"), true).a() as ApiServiceFactory)
        .create(MarketApi::class.java)

private fun a_2.createRemoteSourceAdapter(): MarketRemoteSource = MarketRemoteSource(
    a().f(m_2.b(MarketApi::class.java, null), true).a() as MarketApi
)

/**
 * Dependencies resolve on every call, since all declarations are factories.
 */
private fun a_2.createMarketRepository(): MarketLocalSource = MarketLocalSource(
    a().f(m_2.b(EntryStore::class.java, null), true).a() as EntryStore,
    a().f(m_2.b(AdapterHolder::class.java, "MARKET_JSON_WRITER"), true).a() as AdapterHolder,
    a().f(m_2.b(JsonTransformer::class.java, "MARKET_JSON_READER"), true).a() as JsonTransformer
)

private fun a_2.createMarketUseCase(): MarketRepository = MarketRepositoryImpl(
    a().f(m_2.b(MarketLocalSource::class.java, null), true).a() as MarketLocalSource,
    a().f(m_2.b(MarketRemoteSource::class.java, null), true).a() as MarketRemoteSource,
    a().f(m_2.b(ConnectivityProvider::class.java, null), true).a() as ConnectivityProvider
)
