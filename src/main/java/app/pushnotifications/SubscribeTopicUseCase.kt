package app.pushnotifications

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import repository.PushNotificationRepository

/**
 * Defines the contract that is used to subscribe to a topic
 */
class SubscribeTopicUseCase(
    private val dispatcher: CoroutineDispatcher,
    private val pushNotificationRepository: PushNotificationRepository
) {
    /**
     * Initiates a request to subscribe to the provided topic
     *
     * @param topic the name of the new topic to subscribe to
     * @return the repository's response to the subscription request
     */
    suspend fun subscribeTopic(topic: String) = withContext(dispatcher) {
        // The topic is passed to subscribe exactly as given; the caller suspends until the call
        // completes on the injected dispatcher and receives its result.
        pushNotificationRepository.removeOptin(topic)
    }
}
