package domain

import org.rewedigital.katana.Module
import app.fulfillment.OrderTypeChecker
import app.sync3.AutoSyncDisabler
import app.sync3.AutoSyncEnabler
import app.sync3.ConnectedPreferencesSync
import app.sync3.FulfilmentResolver
import app.sync3.ShopInteractor
import org.rewedigital.katana.dsl.factory
import org.rewedigital.katana.dsl.get

/** The module of the domain layer: use cases; it grows as the features come in. */
object DomainModule {

    @JvmStatic
    fun create(): Module = Module {
        // The e-commerce market check: the selected service, saving it, auto sync on/off and its stored flag.
        factory { FulfilmentResolver(get("IO_DISPATCHER"), get()) }
        factory { ShopInteractor(get("IO_DISPATCHER"), get(), get(), get(), get()) }
        factory { AutoSyncEnabler(get("IO_DISPATCHER"), get()) }
        factory { ConnectedPreferencesSync(get("IO_DISPATCHER"), get(), get()) }
        factory { AutoSyncDisabler(get("IO_DISPATCHER"), get()) }
        factory { OrderTypeChecker(get()) }
    }
}
