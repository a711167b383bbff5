/*
 * Builds a Katana module that declares four factory bindings, together with the functions that
 * construct them. Each factory resolves its dependencies from scope.context by class key and casts
 * the result. The service needs the remote source and the mapper, the remote source needs the API,
 * and the API comes from an ApiServiceFactory bound under the name GW_REMOTE_SOURCE_PROVIDER.
 * CacheProvider, UserProfileStore, the three type mappers and that factory are not declared here,
 * so they have to be available in the scope's context when a factory runs.
 */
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
import org.rewedigital.katana.Declaration
import org.rewedigital.katana.DefinitionFactory
import org.rewedigital.katana.Key
import org.rewedigital.katana.Module
import org.rewedigital.katana.ModuleBindingContext
import profile.UserProfileStore
import scope.ModuleScope

fun createModule() = Module {
    createDefinition()
}

// Registers every binding as an unnamed, non-internal factory definition.
private fun ModuleBindingContext.createDefinition() {
    // As FACTORY bindings, these build a new instance on each resolve, so every BelreRaService
    // resolved gets its own repository, remote source, API and mapper.
    declare(this, EComGalviRiaMapper::class.java, null, false, Declaration.Kind.FACTORY, DefinitionFactory(::createBelreRaDataSource))
    declare(this, GalviRiaApi::class.java, null, false, Declaration.Kind.FACTORY, DefinitionFactory(::createBelreRaApi))
    declare(this, GalviRiaRemoteSource::class.java, null, false, Declaration.Kind.FACTORY, DefinitionFactory(::createBelreRaRemoteSource))
    // Callers asking for BelreRaService get the EComGalviRiaRepository built by
    // createBelreRaService.
    declare(this, BelreRaService::class.java, null, false, Declaration.Kind.FACTORY, DefinitionFactory(::createBelreRaService))
}

/**
 * Builds the EComGalviRiaMapper from the service, market and pickup type mappers, each resolved
 * under an unnamed key.
 */
private fun createBelreRaDataSource(scope: ModuleScope): EComGalviRiaMapper {
    return EComGalviRiaMapper(
        scope.context.resolve(Key.of(ServiceTypeMapper::class.java, null), true).value as ServiceTypeMapper,
        scope.context.resolve(Key.of(MarketTypeMapper::class.java, null), true).value as MarketTypeMapper,
        scope.context.resolve(Key.of(PickupTypeMapper::class.java, null), true).value as PickupTypeMapper,
    )
}

private fun createBelreRaApi(scope: ModuleScope): GalviRiaApi {
    // This is the only lookup that uses a named key, so an unnamed ApiServiceFactory binding would
    // not satisfy it.
    return (scope.context.resolve(Key.of(ApiServiceFactory::class.java, "GW_REMOTE_SOURCE_PROVIDER"), true).value as ApiServiceFactory)
        .create(GalviRiaApi::class.java)
}

private fun createBelreRaRemoteSource(scope: ModuleScope): GalviRiaRemoteSource {
    // Resolves the GalviRiaApi binding declared above, so every remote source is built on
    // createBelreRaApi.
    return GalviRiaRemoteSource(scope.context.resolve(Key.of(GalviRiaApi::class.java, null), true).value as GalviRiaApi)
}

private fun createBelreRaService(scope: ModuleScope): BelreRaService {
    // The object returned is the concrete EComGalviRiaRepository, exposed only as BelreRaService.
    // Its four dependencies are resolved in constructor order, and a resolved value of the wrong
    // type makes the cast throw ClassCastException.
    return EComGalviRiaRepository(
        scope.context.resolve(Key.of(GalviRiaRemoteSource::class.java, null), true).value as GalviRiaRemoteSource,
        scope.context.resolve(Key.of(EComGalviRiaMapper::class.java, null), true).value as EComGalviRiaMapper,
        scope.context.resolve(Key.of(CacheProvider::class.java, null), true).value as CacheProvider,
        scope.context.resolve(Key.of(UserProfileStore::class.java, null), true).value as UserProfileStore,
    )
}
