/*
 * Declares a Katana module whose factories create a fresh API, data source and repository on each
 * request, with every constructor argument resolved from the container.
 */
package app.tallatec

import app.async.AsyncAction
import app.async.RemoteDataSource
import app.network.ApiServiceFactory
import app.recall.repository.LanteDexRepository
import app.recall.repository.LanteDexRepositoryImpl
import org.rewedigital.katana.Module
import org.rewedigital.katana.dsl.factory
import org.rewedigital.katana.dsl.get
import lantedex.remote.LanteDexApi

internal fun RemoteModules() = Module {
    factory<LanteDexApi> {
        // The API comes from the ApiServiceFactory registered under this name, not from an unnamed
        // binding.
        get<ApiServiceFactory>("OLD_GW_REMOTE_SOURCE_PROVIDER").create(LanteDexApi::class.java)
    }
    factory<AsyncAction> {
        RemoteDataSource(
            get(),
        )
    }
    factory<LanteDexRepository> {
        LanteDexRepositoryImpl(
            get(),
            get(),
        )
    }
}
