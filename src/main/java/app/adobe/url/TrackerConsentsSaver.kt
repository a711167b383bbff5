package app.adobe.url

import analytics.tracking.TrackingService
import app.consent.ConsentObserver
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

class TrackerConsentsSaver(
    private val dispatcher: CoroutineDispatcher,
    private val trackerUserConsentsRepository: ConsentObserver
) {

    /**
     * Returns Unit, so whatever notifyConsentsChanged yields is dropped. Callers only wait for completion.
     */
    suspend fun saveTrackerConsents(consents: List<TrackingService>) {
        withContext(dispatcher) { trackerUserConsentsRepository.notifyConsentsChanged(consents) }
    }

}
