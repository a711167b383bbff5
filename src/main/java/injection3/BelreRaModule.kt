package injection3

import app.market.selection.EComGalviRiaMapper
import app.mappers.MarketTypeMapper
import app.mappers.PickupTypeMapper
import app.mappers.ServiceTypeMapper
import app.galviria.remote.GalviRiaApi
import app.galviria.remote.GalviRiaRemoteSource
import app.galviria.repository.EComGalviRiaRepository
import app.network.ApiServiceFactory
import galviria.BelreRaService
import cache.CacheProvider
import registry.declare
import org.rewedigital.katana.Module
import org.rewedigital.katana.f_2
import org.rewedigital.katana.g_2
import org.rewedigital.katana.m_2
import org.rewedigital.katana.o_2
import profile.UserProfileStore
import scope.ModuleScope

/**
 * Holds only the four factory bindings declared below.
 */
fun createModule() = Module {
    createDefinition()
}

// Registers every binding as an unnamed, non-internal factory definition.
private fun o_2.createDefinition() {
    declare(this, EComGalviRiaMapper::class.java, null, false, f_2.a_2.FACTORY, g_2(::createBelreRaDataSource))
    declare(this, GalviRiaApi::class.java, null, false, f_2.a_2.FACTORY, g_2(::createBelreRaApi))
    declare(this, GalviRiaRemoteSource::class.java, null, false, f_2.a_2.FACTORY, g_2(::createBelreRaRemoteSource))
    // Callers asking for BelreRaService get the EComGalviRiaRepository built by
    // createBelreRaService.
    declare(this, BelreRaService::class.java, null, false, f_2.a_2.FACTORY, g_2(::createBelreRaService))
}

private fun createBelreRaDataSource(scope: ModuleScope): EComGalviRiaMapper {
    return EComGalviRiaMapper(
        scope.context.f(m_2.b(ServiceTypeMapper::class.java, null), true).a() as ServiceTypeMapper,
        scope.context.f(m_2.b(MarketTypeMapper::class.java, null), true).a() as MarketTypeMapper,
        scope.context.f(m_2.b(PickupTypeMapper::class.java, null), true).a() as PickupTypeMapper,
    )
}

private fun createBelreRaApi(scope: ModuleScope): GalviRiaApi {
    // Unlike every other lookup here, which passes null, this one asks for the ApiServiceFactory
    // under the name "GW_REMOTE_SOURCE_PROVIDER".
    return (scope.context.f(m_2.b(ApiServiceFactory::class.java, "GW_REMOTE_SOURCE_PROVIDER"), true).a() as ApiServiceFactory)
        .create(GalviRiaApi::class.java)
}

private fun createBelreRaRemoteSource(scope: ModuleScope): GalviRiaRemoteSource {
    // Resolves the GalviRiaApi binding declared above, so every remote source is built on
    // createBelreRaApi.
    return GalviRiaRemoteSource(scope.context.f(m_2.b(GalviRiaApi::class.java, null), true).a() as GalviRiaApi)
}

private fun createBelreRaService(scope: ModuleScope): BelreRaService {
    // CacheProvider and UserProfileStore are not declared in this module, so resolving them needs
    // another module in the same context.
    return EComGalviRiaRepository(
        scope.context.f(m_2.b(GalviRiaRemoteSource::class.java, null), true).a() as GalviRiaRemoteSource,
        scope.context.f(m_2.b(EComGalviRiaMapper::class.java, null), true).a() as EComGalviRiaMapper,
        scope.context.f(m_2.b(CacheProvider::class.java, null), true).a() as CacheProvider,
        scope.context.f(m_2.b(UserProfileStore::class.java, null), true).a() as UserProfileStore,
    )
}
