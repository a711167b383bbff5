/*
 * Loads the notification centre's push topics and switches a topic's subscription, publishing
 * everything through the single LiveData state, which starts as Loading. refresh sets Loading,
 * runs getBatchPushTopics.refreshNotifications through runAsync and turns the returned names into
 * the two fixed topics, each marked subscribed when a name matches its key. A failure becomes
 * LoadingError instead. onTopicClicked reports the change to tracking at once, then calls
 * deleteNotification to subscribe or markNotificationRead to unsubscribe with the topic's key.
 * Only afterwards does it call refresh, so the shown state comes from a fresh load rather than a
 * local flip.
 */
package de.mineto.pushnotification.overview.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.concurrent2.runAsync
import app.model.DualProvider
import app.push2.PushTopicSubscriber
import app.pushnotifications.DeleteNotificationUseCase
import app.pushnotifications.MarkNotificationReadUseCase
import app.pushnotifications.RefreshNotificationsUseCase
import app.topics.model.BatchPushTopic
import app.topics.model.PushTopic
import kotlinx.coroutines.launch

/**
 * The notification centre's topics (its Batch opt-in tags, as the built centre's
 * PushNotificationViewModel reads them), titled from the topic texts; a topic's click subscribes
 * or unsubscribes it and loads the topics again.
 */
class NotificationCenterViewModel(
    private val getBatchPushTopics: RefreshNotificationsUseCase,
    private val subscribeBatchPushTopic: DeleteNotificationUseCase,
    private val unsubscribeBatchPushTopic: MarkNotificationReadUseCase,
    private val topicTexts: DualProvider,
    private val tracking: PushTopicSubscriber,
) : ViewModel() {

    /**
     * Screen states in the order the screen can meet them: Loading while fetching, then Content,
     * Empty or LoadingError.
     */
    sealed class ViewState {
        data object Loading : ViewState()

        data class Content(val topics: List<PushTopic>) : ViewState()

        data object Empty : ViewState()

        data object LoadingError : ViewState()
    }

    /**
     * Starts as Loading so an observer attached before the first refresh sees a spinner, not
     * nothing.
     */
    private val mutableState = MutableLiveData<ViewState>(ViewState.Loading)

    val state: LiveData<ViewState> = mutableState

    /**
     * Always builds the same two topics, purchases (personalized) first, then offers; onEach then
     * overwrites isSubscribed in place. Matching ignores case: a name "ABC" marks the topic whose
     * key is "abc".
     */
    private fun buildTopics(subscribedNames: List<String>): List<PushTopic> = listOf(
        PushTopic(
            title = topicTexts.primary.title,
            description = topicTexts.primary.message,
            isSubscribed = false,
            key = BatchPushTopic.BATCH_TOPIC_MY_PURCHASES.key,
            isPersonalizedTopic = true
        ),
        PushTopic(
            title = topicTexts.secondary.title,
            description = topicTexts.secondary.message,
            isSubscribed = false,
            key = BatchPushTopic.BATCH_TOPIC_CURRENT_OFFERS.key
        )
    ).onEach { topic -> topic.isSubscribed = subscribedNames.any { it.lowercase() == topic.key.lowercase() } }

    fun refresh() {
        // Set before launching so the screen shows Loading at once, including after a retry from
        // LoadingError.
        mutableState.value = ViewState.Loading
        viewModelScope.launch {
            // The third argument is the failure callback; its two parameters are ignored and any
            // failure maps to LoadingError.
            runAsync(
                getBatchPushTopics::refreshNotifications,
                { names: List<String> ->
                    val topics = buildTopics(names)
                    mutableState.value = if (topics.isEmpty()) ViewState.Empty else ViewState.Content(topics)
                },
                { _, _ -> mutableState.value = ViewState.LoadingError }
            )
        }
    }

    fun onRetryClicked() = refresh()

    fun onTopicClicked(topic: PushTopic) {
        // The target is the opposite of what the row shows now; the topic object itself is not
        // changed here.
        val subscribe = !topic.isSubscribed
        // Tracking runs before the request, so it is recorded even if the request later fails.
        if (subscribe) tracking.subscribe(topic.key) else tracking.unsubscribe(topic.key)
        viewModelScope.launch {
            if (subscribe) subscribeBatchPushTopic.deleteNotification(topic.key)
            else unsubscribeBatchPushTopic.markNotificationRead(topic.key)
            // Reloads after the request so isSubscribed reflects what the backend now returns.
            refresh()
        }
    }
}
