package common

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import org.rewedigital.katana.Module
import org.rewedigital.katana.dsl.singleton
import kotlin.coroutines.CoroutineContext

/** What every layer uses: the coroutine dispatchers, by name. */
object CommonModule {

    @JvmStatic
    fun create(): Module = Module {
        singleton<CoroutineDispatcher>("IO_DISPATCHER") { Dispatchers.IO }
        singleton<CoroutineDispatcher>("MAIN_DISPATCHER") { Dispatchers.Main }
        singleton<CoroutineContext>("IO_DISPATCHER") { Dispatchers.IO }
        singleton<CoroutineContext>("IO_CONTEXT") { Dispatchers.IO }
        singleton<CoroutineContext>("MAIN_CONTEXT") { Dispatchers.Main }
    }
}
