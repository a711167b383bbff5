package appgraph

import android.content.Context
import consent.ConsentService
import org.rewedigital.katana.b_2
import org.rewedigital.katana.dsl.get
import org.rewedigital.katana.dsl.singleton
import org.rewedigital.katana.n_2
import root.RootComponent
import storage.StorageService
import android.app.Application

/** The component of the app-wide services started by the Application (root, consent, storage). */
object ServiceComponentFactory {

    @JvmStatic
    fun create(applicationModule: n_2): b_2 = b_2(listOf(applicationModule, servicesModule()))

    private fun servicesModule() = org.rewedigital.katana.Module {
        singleton { RootComponent(get<Application>()) }
        singleton { ConsentService() }
        singleton { StorageService(get<Context>("APPLICATION_CONTEXT")) }
    }
}
