package pushinjection

import app.di16.AppModules
import org.rewedigital.katana.Component
import org.rewedigital.katana.Module
import org.rewedigital.katana.dsl.factory
import org.rewedigital.katana.dsl.get
import pushhandling.PushMessageHandler

/**
 * The push service's component: its message handler over the notifier of the push module
 * (`app.di16`), which depends on the application's component.
 */
object InjectorProvider {

    private fun pushModule() = Module {
        factory<PushMessageHandler> { PushMessageHandler(get()) }
    }

    fun get(): Component = Component(listOf(pushModule()), listOf(AppModules.createModules()))
}
