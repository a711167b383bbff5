/*
 * Fetches one advertisement by id from a RemoteStore, off the caller's context.
 */
package app.adobe.url

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import remote.RemoteStore

class CitrusAdvertisementByIdLoader(
    private val citrusAdvertisementRepository: RemoteStore,
    private val dispatcher: CoroutineDispatcher
) {
    /**
     * The result type is inferred from fetchById and passed back unchanged.
     */
    suspend fun loadAdvertisement(id: String) = withContext(dispatcher) {
        citrusAdvertisementRepository.fetchById(id)
    }
}
