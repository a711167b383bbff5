package app.pushnotifications

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import repository.PushNotificationRepository

/**
 * Defines the contract that is used to request a refreshed list of push notifications
 */
class RefreshNotificationsUseCase(
    private val dispatcher: CoroutineDispatcher,
    private val pushNotificationRepository: PushNotificationRepository
) {
    /**
     * Initiates a complete refresh of the entire list of push notifications
     *
     * @return a response containing the requested list of push notifications
     */
    suspend fun refreshNotifications() = withContext(dispatcher) {
        // The repository call runs on the injected dispatcher; its value becomes this function's
        // result, and any exception it throws reaches the caller.
        pushNotificationRepository.getTagCollections()
    }
}
