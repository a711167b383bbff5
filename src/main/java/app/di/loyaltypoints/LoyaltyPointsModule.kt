/*
 * Registers the loyalty-points Katana module. One named Moshi JsonAdapter is shared by a named
 * writer and a named reader, which feed the local repository. Separately, an ApiServiceFactory
 * under a different name builds the API used by the repository from provideOldGwRepository. Every
 * binding is a factory, so each get() rebuilds the whole chain. Named bindings match by exact
 * string, so the names here must stay identical between registration and lookup.
 */
package app.di.loyaltypoints

import app.click.debounce.AdapterHolder
import app.click.debounce.JsonTransformer
import app.loyalty.api2.LoyaltyPointsApi
import loyalty.LoyaltyPointsDataRepository
import app.loyalty.local.LoyaltyPointsLocalRepository
import app.loyalty.repository.LoyaltyPointsRepository
import app.network.ApiServiceFactory
import de.mineto.app.data.loyaltydata.loyaltypointsdata.model.repository.LoyaltyPointsRepositoryData
import loyalty.points.LoyaltyPointsRepositoryImpl
import org.rewedigital.katana.Module
import org.rewedigital.katana.dsl.ProviderDsl
import org.rewedigital.katana.dsl.factory
import org.rewedigital.katana.dsl.get
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi

internal fun loyaltyPointsModule() = Module {
    // The explicit type argument fixes the binding key to the generic JsonAdapter type; together
    // with the name, it is what the writer and reader lookups below must match.
    factory<JsonAdapter<LoyaltyPointsRepositoryData>>(
        name = "LOYALTY_POINTS_DATA_JSON_ADAPTER"
    ) { provideLoyaltyPointsRepository() }

    factory<AdapterHolder<LoyaltyPointsRepositoryData>>(
        name = "LOYALTY_POINTS_DATA_WRITER"
    ) { provideLoyaltyPointsDataWriter() }

    factory<JsonTransformer>(
        name = "LOYALTY_POINTS_DATA_READER"
    ) { provideLoyaltyPointsDataReader() }

    factory { provideLoyaltyPointsDataSource() }

    factory { provideOldGwRemoteSource() }

    factory { provideOldGwRepository() }

    factory {
        provideLoyaltyPointsService()
    }
}

private fun ProviderDsl.provideLoyaltyPointsRepository(): JsonAdapter<LoyaltyPointsRepositoryData> {
    return get<Moshi>().adapter(LoyaltyPointsRepositoryData::class.java)
}

private fun ProviderDsl.provideLoyaltyPointsDataWriter(): AdapterHolder<LoyaltyPointsRepositoryData> {
    return AdapterHolder(
        get(name = "LOYALTY_POINTS_DATA_JSON_ADAPTER")
    )
}

private fun ProviderDsl.provideLoyaltyPointsDataReader(): JsonTransformer {
    return JsonTransformer(
        get(name = "LOYALTY_POINTS_DATA_JSON_ADAPTER")
    )
}

/**
 * The unnamed first argument is resolved by its parameter type alone, while the writer and reader
 * are chosen by name.
 */
private fun ProviderDsl.provideLoyaltyPointsDataSource(): LoyaltyPointsLocalRepository {
    return LoyaltyPointsLocalRepository(
        get(),
        get(name = "LOYALTY_POINTS_DATA_WRITER"),
        get(name = "LOYALTY_POINTS_DATA_READER")
    )
}

private fun ProviderDsl.provideOldGwRemoteSource(): LoyaltyPointsApi {
    return get<ApiServiceFactory>(name = "OLD_GW_REMOTE_SOURCE_PROVIDER")
        .create(LoyaltyPointsApi::class.java)
}

private fun ProviderDsl.provideOldGwRepository(): LoyaltyPointsRepository {
    return LoyaltyPointsRepository(
        remoteSource = get(),
        signOnSessionProvider = get(),
        connectivityProvider = get()
    )
}

/**
 * The binding key is LoyaltyPointsDataRepository, the declared return type, not the implementation
 * class.
 */
private fun ProviderDsl.provideLoyaltyPointsService(): LoyaltyPointsDataRepository {
    return LoyaltyPointsRepositoryImpl(
        local = get(),
        remote = get(),
        shopStateProvider = get()
    )
}
