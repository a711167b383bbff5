package app.pushnotifications

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import repository.PushNotificationRepository

/**
 * Defines the contract that is used to mark a push notification that the user has clicked on by id
 */
class MarkNotificationReadUseCase(
    private val dispatcher: CoroutineDispatcher,
    private val pushNotificationRepository: PushNotificationRepository
) {
    /**
     * Initiates a request to mark a single push notification clicked
     *
     * @param id the unique identifier of the notification to mark as read
     */
    suspend fun markNotificationRead(id: String) {
        // Whatever markRead returns is discarded, so callers get Unit; the caller suspends until
        // it completes on the injected dispatcher, and exceptions surface here.
        withContext(dispatcher) {
            pushNotificationRepository.removeOptinLocal(id)
        }
    }
}
