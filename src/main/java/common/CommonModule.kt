package common

import app.coroutines.di.defineCoroutineBindings
import deeplink.DeepLinkHandler
import org.rewedigital.katana.Module
import org.rewedigital.katana.dsl.factory
import org.rewedigital.katana.n_2

/** What every layer uses: the coroutine dispatchers, contexts and scopes, by name. */
object CommonModule {

    @JvmStatic
    fun create(): n_2 = Module {
        defineCoroutineBindings()
        factory { DeepLinkHandler() }
    }
}
