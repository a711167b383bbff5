/*
 * Builds one component from the given application module plus three service singletons. The
 * services resolve the Application and the named application context from that module, and each
 * service is created once per component.
 */
package appgraph

import android.content.Context
import consent.ConsentService
import org.rewedigital.katana.Component
import org.rewedigital.katana.Module
import org.rewedigital.katana.dsl.get
import org.rewedigital.katana.dsl.singleton
import root.RootComponent
import storage.StorageService
import android.app.Application

/** The component of the app-wide services started by the Application (root, consent, storage). */
object ServiceComponentFactory {

    @JvmStatic
    fun create(applicationModule: Module): Component = Component(listOf(applicationModule, servicesModule()))

    private fun servicesModule() = org.rewedigital.katana.Module {
        singleton { RootComponent(get<Application>()) }
        singleton { ConsentService() }
        singleton { StorageService(get<Context>("APPLICATION_CONTEXT")) }
    }
}
