/*
 * Saves a list of advertisements to a RemoteStore on the injected dispatcher.
 */
package app.adobe.url

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import remote.RemoteStore
import app.citrus.CitrusProductInfo as CitrusAdvertisement

class CitrusAdvertisementListLoader(
    private val citrusAdvertisementRepository: RemoteStore,
    private val dispatcher: CoroutineDispatcher
) {
    /**
     * The whole list goes in one saveAll call, whose result is returned.
     */
    suspend fun loadAdvertisements(list: List<CitrusAdvertisement>) = withContext(dispatcher) {
        citrusAdvertisementRepository.saveAll(list)
    }
}
