package data

import endpoints.EndpointConfig
import environment.EnvironmentUrls
import org.rewedigital.katana.Module
import org.rewedigital.katana.dsl.singleton
import android.content.Context
import connectivity.ConnectivityProvider
import network.connectivity.ConnectivityChecker
import org.rewedigital.katana.dsl.get

/** The module of the data layer: the environment's URLs, the repositories and their sources; it grows as the features come in. */
object DataModule {

    @JvmStatic
    fun create(): Module = Module {
        singleton<EnvironmentUrls> { EndpointConfig() }
        singleton<ConnectivityProvider> { ConnectivityChecker(get<Context>("APPLICATION_CONTEXT")) }
    }
}
