/*
 * When invoked, switches to the injected dispatcher and runs syncAll, suspending the caller until
 * it completes and returning its result.
 */
package app.loader

import app.sync4.CartDataSource
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

class SingleSignOnLoader(
    private val dispatcher: CoroutineDispatcher,
    private val singleSignOnRepository: CartDataSource,
) {

    suspend operator fun invoke() = withContext(dispatcher) {
        singleSignOnRepository.syncAll()
    }
}
