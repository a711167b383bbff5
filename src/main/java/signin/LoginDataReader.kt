/*
 * Runs the session data source's coupon load on the injected dispatcher and hands its untyped
 * result back to the suspending caller.
 */
package signin

import app.sync4.SessionDataSource
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

class LoginDataReader(
    private val dispatcher: CoroutineDispatcher,
    private val loginDataRepository: SessionDataSource
) {
    suspend fun read(): Any? {
        return withContext(dispatcher) {
            loginDataRepository.loadCoupons()
        }
    }
}
