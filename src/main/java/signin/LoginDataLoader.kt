/*
 * Runs the session data source's offer load on the injected dispatcher and hands its untyped
 * result back to the suspending caller.
 */
package signin

import app.sync4.SessionDataSource
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

class LoginDataLoader(
    private val dispatcher: CoroutineDispatcher,
    private val loginDataRepository: SessionDataSource
) {
    suspend fun load(): Any? {
        return withContext(dispatcher) {
            loginDataRepository.loadOffers()
        }
    }
}
