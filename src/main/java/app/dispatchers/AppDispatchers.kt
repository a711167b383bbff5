package app.dispatchers

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/**
 * The dispatchers the repositories' caches run their work on.
 */
object AppDispatchers {
    val background: CoroutineDispatcher = Dispatchers.IO
}
