package common

import app.coroutines.di.coroutineModule
import org.rewedigital.katana.n_2

/** What every layer uses: the coroutine dispatchers, contexts and scopes, by name. */
object CommonModule {

    @JvmStatic
    fun create(): n_2 = coroutineModule()
}
