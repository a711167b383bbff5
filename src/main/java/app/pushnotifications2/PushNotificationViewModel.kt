/*
 * Backs a push notification settings screen. It fetches the names of the subscribed batch topics,
 * marks the matching entries in a fixed list of two topics, and publishes that list or an error
 * state through topics. refresh resets that flow to Loading and then reloads it.
 * subscribeIfPermitted may clear every subscription and reload afterwards.
 * updateBatchTopicSubscription makes one batch call for a key and one legacy call for each mapped
 * name. All work runs in coroutines launched on this ViewModel's scope.
 */
package app.pushnotifications2

import android.os.Build
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.cart.items.CartItemLoader
import app.cart.items.CartItemNameLoader
import app.concurrent2.runAsync
import app.concurrent2.unfoldPair
import app.dispatchers.ErrorType
import app.dispatchers.TransferError
import app.logging2.Logger2
import app.permission.PermissionProvider
import app.pushnotifications.DeleteNotificationUseCase
import app.pushnotifications.FetchNotificationUseCase
import app.pushnotifications.MarkNotificationReadUseCase
import app.pushnotifications.RefreshNotificationsUseCase
import app.pushnotifications.SubscribeTopicUseCase
import app.ui.launchers.notificationPermission
import viewmodel.BonusViewModel
import app.topics.model.BatchPushTopic
import app.topics.model.PushTopic
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class PushNotificationViewModel constructor(
    private val subscribeLegacyPushTopics: FetchNotificationUseCase,
    private val unsubscribeLegacyPushTopics: SubscribeTopicUseCase,
    private val unsubscribeAllLegacyPushTopics: CartItemLoader,

    private val getBatchPushTopics: RefreshNotificationsUseCase,
    private val subscribeBatchPushTopic: DeleteNotificationUseCase,
    private val unsubscribeBatchPushTopic: MarkNotificationReadUseCase,
    private val unsubscribeAllBatchPushTopics: CartItemNameLoader,

    private val signOnSessionProvider: BonusViewModel,
    private val permissionProvider: PermissionProvider,

    ) : ViewModel(), CoroutineScope {

    companion object {}

    /**
     * Reusing viewModelScope's context makes every bare launch in this class a child of that
     * scope. Pending work is therefore cancelled when the ViewModel is cleared.
     */
    override val coroutineContext: CoroutineContext = viewModelScope.coroutineContext

    /**
     * Starts at Loading. Only resetTopicsToLoading and the callbacks in loadTopics write to it.
     */
    private val mutableTopicsState = MutableStateFlow<TopicsState>(TopicsState.Loading)

    private val topicsState = mutableTopicsState

    val topics: StateFlow<TopicsState>
        get() = topicsState

    /**
     * Stays at Loading until the success callback in loadSubscriptionState runs. Nothing else
     * writes to it.
     */
    private val mutableSubscriptionState =
        MutableStateFlow<SubscriptionState>(SubscriptionState.Loading)

    val subscriptionState: StateFlow<SubscriptionState> = mutableSubscriptionState.asStateFlow()

    sealed class SubscriptionState {
        data class IsSubscribedToTopic(val isSubscribed: Boolean) : SubscriptionState()

        data object Loading : SubscriptionState()
    }

    sealed class TopicsState {
        data class Content(val topics: List<PushTopic>) : TopicsState()

        data object Loading : TopicsState()

        data object LoadingError : TopicsState()

        data object NetworkError : TopicsState()
    }

    /**
     * The topic callback takes a key and a checked flag, which is the same shape as
     * updateBatchTopicSubscription.
     */
    data class ClickActions(
        val onNavigationBackClick: () -> Unit,
        val onRequestPushPermission: () -> Unit,
        val onTopicCheckedChanged: (String, Boolean) -> Unit,
    )

    private fun resetTopicsToLoading() {
        mutableTopicsState.value = TopicsState.Loading
    }

    // Drops all legacy and batch topic subscriptions, then reloads the topic list.
    private fun subscribeToTopics() {
        launch {
            // The two loader references are passed together as a pair. Only the success callback
            // reloads topics, and it ignores both results. A TransferError is only logged, so
            // topics keeps its current state.
            unfoldPair(
                unsubscribeAllLegacyPushTopics::fetchItems to unsubscribeAllBatchPushTopics::fetchNames,
                { _, _ -> loadTopics() },
                { error: TransferError ->
                    Logger2.logSafely(
                        message = error.getFullMessage(),
                        throwable = error.cause,
                        tag = "PushNotificationViewModel@unsubscribeAllTopics"
                    )
                }
            )
        }
    }

    /**
     * When signOnSessionProvider.isEnabled() is true, every topic flagged as personalized is
     * removed. Otherwise the list is returned unchanged.
     */
    private fun filterAllowedTopics(topics: List<PushTopic>): List<PushTopic> {
        var filteredTopics = topics
        if (signOnSessionProvider.isEnabled())
            filteredTopics = filteredTopics.filter { !it.isPersonalizedTopic }

        return filteredTopics
    }

    /**
     * Maps a batch key to the legacy topic names handled alongside it. Any other key yields an
     * empty list, so only the batch call is made for that key.
     */
    private fun topicsForKey(batchKey: String): List<String> {
        return if (batchKey == BatchPushTopic.BATCH_TOPIC_MY_PURCHASES.key) {
            listOf("marketing_notifications_loyalty_points")
        } else if (batchKey == BatchPushTopic.BATCH_TOPIC_CURRENT_OFFERS.key) {
            listOf("marketing_notifications_benefits", "marketing_notifications_market_offer")
        } else {
            listOf()
        }
    }

    private fun buildTopics(
        batchTopicNames: List<String>,
    ): List<PushTopic> {
        // The list is rebuilt on every call, so the isSubscribed flags set below never carry over
        // between loads. When the filter is active, only the current-offers entry remains, because
        // the purchases entry is the one marked personalized.
        val allowedTopics = filterAllowedTopics(
            listOf(
                PushTopic(
                    title = "Deine Einkäufe",
                    description = "Behalt den Überblick über deine Einkäufe und die Treuepunkte, die du dabei sammelst oder eingelöst hast.",
                    isSubscribed = false,
                    key = BatchPushTopic.BATCH_TOPIC_MY_PURCHASES.key,
                    isPersonalizedTopic = true
                ),
                PushTopic(
                    title = "Aktuelle Aktionen",
                    description = "Verpass keine Angebote, Aktionen und Nordmarkt Club-Vorteile. Solche Benachrichtigungen bekommst du bis zu dreimal pro Woche.",
                    isSubscribed = false,
                    key = BatchPushTopic.BATCH_TOPIC_CURRENT_OFFERS.key
                )
            )
        )

        // Each topic key is lowercased before the comparison, but the fetched name is not. A name
        // therefore matches only if it is already lowercase: a key "Offers" matches "offers" but
        // not "Offers".
        batchTopicNames.forEach { topicName ->
            allowedTopics.filter {
                it.key.lowercase() == topicName
            }.forEach {
                it.isSubscribed = true
            }
        }

        return allowedTopics
    }

    private fun loadTopics() {
        launch {
            // NETWORK_ERROR and TIMEOUT_ERROR both become NetworkError, and every other ErrorType
            // becomes LoadingError. The state is not reset to Loading here; refresh does that
            // before calling this.
            runAsync(
                getBatchPushTopics::refreshNotifications,
                { pushTopics: List<String> ->
                    mutableTopicsState.value = TopicsState.Content(
                        topics = buildTopics(pushTopics.toList())
                    )
                },
                { error: ErrorType, _ ->
                    when (error) {
                        ErrorType.NETWORK_ERROR -> mutableTopicsState.value = TopicsState.NetworkError
                        ErrorType.TIMEOUT_ERROR -> mutableTopicsState.value = TopicsState.NetworkError
                        else -> mutableTopicsState.value = TopicsState.LoadingError
                    }
                }
            )
        }
    }

    // From Android 13 on, topic subscriptions are dropped while notification permission is missing.
    fun subscribeIfPermitted() {
        // Below API 33 (TIRAMISU) the method does nothing.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU)
            return

        // If the permission is granted, nothing changes. subscribeToTopics runs only when it is
        // missing.
        if (permissionProvider.hasPermissions(arrayOf(notificationPermission()))) {
            return
        }

        subscribeToTopics()
    }

    fun refresh() {
        resetTopicsToLoading()
        loadTopics()
    }

    fun loadSubscriptionState(batchPushTopic: BatchPushTopic) {
        // Checks membership with the exact key, without the lowercasing that buildTopics applies.
        launch {
            runAsync(
                getBatchPushTopics::refreshNotifications,
                { pushTopics: List<String> ->

                    mutableSubscriptionState.value = SubscriptionState.IsSubscribedToTopic(pushTopics.contains(batchPushTopic.key))
                }
            )
        }
    }

    /**
     * Leaves topics untouched, so the displayed list reflects this change only after a later
     * refresh.
     */
    fun updateBatchTopicSubscription(batchTopicKey: String, subscribed: Boolean) {
        launch {

            val notificationNames = topicsForKey(batchTopicKey)

            // Unchecking calls unsubscribeBatchPushTopic for the key, then
            // unsubscribeLegacyPushTopics for each mapped name. Checking does the same through the
            // two subscribe fields. For the purchases key, that is one batch call plus one legacy
            // call.
            if (subscribed.not()) {
                unsubscribeBatchPushTopic.markNotificationRead(batchTopicKey)

                notificationNames.forEach {
                    unsubscribeLegacyPushTopics.subscribeTopic(it)
                }
            } else {
                subscribeBatchPushTopic.deleteNotification(batchTopicKey)

                notificationNames.forEach {
                    subscribeLegacyPushTopics.fetchNotification(it)
                }
            }

        }
    }
}
