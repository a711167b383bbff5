/*
 * Fetches consent settings for a tracking event on the injected dispatcher.
 */
package app.adobe.url

import analytics.tracking.TrackingEvent2
import app.consent.ConsentSettingsRepository
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

class ConsentSettingsLoader(
    private val dispatcher: CoroutineDispatcher,
    private val repository: ConsentSettingsRepository
) {

    suspend fun fetchState(event: TrackingEvent2.GfkEvent) = withContext(dispatcher) {
        // Only the value of the event's code is used as the lookup key.
        repository.fetchSettings(event.code.value)
    }
}
