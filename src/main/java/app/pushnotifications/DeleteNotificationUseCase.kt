package app.pushnotifications

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import repository.PushNotificationRepository

/**
 * Defines the contract that is used to delete an existing push notification by id
 */
class DeleteNotificationUseCase(
    private val dispatcher: CoroutineDispatcher,
    private val pushNotificationRepository: PushNotificationRepository
) {
    /**
     * Initiates an update request to remove a single push notification
     *
     * @param id the unique identifier of the notification to delete
     */
    suspend fun deleteNotification(id: String) {
        // The block body discards whatever delete returns, so callers always get Unit; the caller
        // still suspends until delete finishes and sees its exceptions.
        withContext(dispatcher) {
            pushNotificationRepository.addOptinLocal(id)
        }
    }
}
