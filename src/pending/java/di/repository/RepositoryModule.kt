/*
 * Registers the Citrus advertisement chain in a Katana module. An API is created by the service
 * factory registered as GW_REMOTE_SOURCE_PROVIDER and wrapped in a data repository. A singleton
 * RemoteStore then combines that repository with the mapper.
 */
package di.repository

import app.citrus.data.CitrusAdvertisementApi
import app.citrus.data.CitrusAdvertisementRepository
import app.network.ApiServiceFactory
import citrus.mapping.CitrusAdvertisementMapper
import org.rewedigital.katana.Module
import org.rewedigital.katana.dsl.factory
import org.rewedigital.katana.dsl.get
import org.rewedigital.katana.dsl.singleton
import remote.RemoteStore

fun createModule() = Module {
    factory<CitrusAdvertisementMapper> {
        CitrusAdvertisementMapper()
    }

    factory<CitrusAdvertisementApi> {
        val checkoutService = get<ApiServiceFactory>("GW_REMOTE_SOURCE_PROVIDER")

        checkoutService.create(CitrusAdvertisementApi::class.java)
    }

    factory<CitrusAdvertisementRepository> {
        val api = get<CitrusAdvertisementApi>()

        CitrusAdvertisementRepository(
            remoteSource = api
        )
    }

    singleton<RemoteStore> {
        val cache = get<CitrusAdvertisementRepository>()

        val repositoryFactory = get<CitrusAdvertisementMapper>()

        // Fully qualified because the imported CitrusAdvertisementRepository name already refers
        // to the app.citrus.data class, which is passed here as the source.
        app.citrus2.CitrusAdvertisementRepository(
            source = cache,
            mapper = repositoryFactory
        )
    }
}
