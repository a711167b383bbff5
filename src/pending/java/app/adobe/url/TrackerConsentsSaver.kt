package app.adobe.url

import app.consent.ConsentObserver
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

class TrackerConsentsSaver(
    private val dispatcher: CoroutineDispatcher,
    private val trackerUserConsentsRepository: ConsentObserver
) {

    /**
     * Returns Unit, so whatever saveConsents yields is dropped. Callers only wait for completion.
     */
    suspend fun saveTrackerConsents(list: List<TrackerUserConsents>) {
        withContext(dispatcher) { trackerUserConsentsRepository.saveConsents(list) }
    }

}
