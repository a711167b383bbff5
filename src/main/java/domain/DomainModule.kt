package domain

import org.rewedigital.katana.dsl.get
import org.rewedigital.katana.dsl.factory
import app.preferences.DefaultPreferencesLoader
import app.preferences.BusinessFlagLoader
import org.rewedigital.katana.Module

/** The module of the domain layer: use cases; it grows as the features come in. */
object DomainModule {

    @JvmStatic
    fun create(): Module = Module {
        factory { BusinessFlagLoader(get("IO_DISPATCHER"), get(), get()) }
        factory { DefaultPreferencesLoader(get("IO_DISPATCHER"), get()) }
    }
}
