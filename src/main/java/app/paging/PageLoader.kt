/*
 * Switches to the injected dispatcher and calls clear on the repository, returning that call's
 * result.
 */
package app.paging

import app.zalnevio.SuspendRequests
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

class PageLoader (
   private val dispatcher: CoroutineDispatcher,
   private val repository: SuspendRequests
) {
   suspend fun load() = withContext(dispatcher) {
      repository.clear()
   }
}
