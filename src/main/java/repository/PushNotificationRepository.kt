package repository

import app.dispatchers.TransferResult

/**
 * The user's push topics: the thematic opt-ins Batch keeps as tags on the device, and the topics the
 * backend sends notifications for, subscribed by the device token.
 */
interface PushNotificationRepository {
    /** The Batch opt-in tags (a list of topic keys). */
    suspend fun getTagCollections(): TransferResult

    /** The backend's topics (a list of PushTopic). */
    suspend fun getThematicOptins(): TransferResult

    suspend fun removeOptinLocal(optin: String)

    suspend fun removeOptin(optin: String): TransferResult

    suspend fun addOptinLocal(optin: String)

    suspend fun addOptin(optin: String): TransferResult
}
