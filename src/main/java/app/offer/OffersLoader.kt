/*
 * Loads offers as a chain of calls on the given dispatcher: syncLocation first, then, unless its
 * payload is true, refreshSession, then syncAll, with each result cast to TransferResult. A
 * Failure from syncLocation or refreshSession is rebuilt with the same status and error and ends
 * the chain. Exceptions thrown after syncLocation succeeds become failures through
 * TransferResult.failure.
 */
package app.offer

import app.concurrent2.failure
import app.concurrent2.success
import app.dispatchers.TransferResult
import app.sync2.SyncService
import auth.AuthService
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

class OffersLoader(
    private val dispatcher: CoroutineDispatcher,
    private val offersRepository: AuthService,
    private val preferencesRepository: SyncService
) {

    /**
     * withContext runs every step on the injected dispatcher, and the caller suspends until the
     * chain ends.
     */
    suspend fun loadOffers(): TransferResult = withContext(dispatcher) {
        when (val preferencesResponse = preferencesRepository.syncLocation() as TransferResult) {
            is TransferResult.Failure -> TransferResult.Failure(
                preferencesResponse.status,
                preferencesResponse.error
            )
            is TransferResult.Success -> {
                try {
                    // True skips the refresh with a Unit success. A non-Boolean payload throws here, and
                    // the outer catch turns that into a failure.
                    if (preferencesResponse.data as Boolean) {
                        TransferResult.success(Unit)
                    } else {
                        // The session is refreshed only when the location sync reports false.
                        when (val response = offersRepository.refreshSession() as TransferResult) {
                            is TransferResult.Failure -> TransferResult.Failure(response.status, response.error)
                            is TransferResult.Success -> {
                                try {
                                    // The syncAll result is returned as it is, so its own Failure
                                    // passes through unchanged.
                                    preferencesRepository.syncAll() as TransferResult
                                } catch (exception: Exception) {
                                    TransferResult.failure(exception)
                                }
                            }
                        }
                    }
                } catch (exception: Exception) {
                    TransferResult.failure(exception)
                }
            }
        }
    }
}
