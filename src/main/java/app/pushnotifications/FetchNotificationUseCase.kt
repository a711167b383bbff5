package app.pushnotifications

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import repository.PushNotificationRepository

/**
 * Defines the contract that is used to fetch a single push notification by its id
 */
class FetchNotificationUseCase(
    private val dispatcher: CoroutineDispatcher,
    private val pushNotificationRepository: PushNotificationRepository
) {
    /**
     * Initiates a read request for a single push notification
     *
     * @param id the unique identifier of the notification to fetch
     * @return a response containing the requested push notification
     */
    suspend fun fetchNotification(id: String) = withContext(dispatcher) {
        // The caller suspends until fetch finishes on the injected dispatcher, then receives the
        // repository's result unchanged as this function's return value.
        pushNotificationRepository.addOptin(id)
    }
}
