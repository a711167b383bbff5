/*
 * Reports push topic changes to tracking; every method only calls TrackingDispatcher. Each toggle
 * sends an Adobe event, preceded by an Adjust start or stop marketing event only for the current
 * offers topic. The BatchPushTopic overloads report under the notifications section with a page
 * per topic, while the String overloads report under the service section on the generic push
 * notification page.
 */
package app.push2

import app.tracking3.TrackingEvent2 as MarketingPushEvent
import app.shortcut.Destination
import app.shortcut.ShortcutType
import app.shortcut.TrackingAction as TrackingEvent2
import app.shortcut.TrackingPage
import app.tracking.TrackingDispatcher
import app.topics.model.BatchPushTopic

class PushTopicSubscriber {

    /**
     * Used as an expression, this when must cover every BatchPushTopic, so a new topic needs a
     * page here before the code compiles.
     */
    private fun BatchPushTopic.mapTopicToNotificationType() = when (this) {
        BatchPushTopic.BATCH_TOPIC_CURRENT_OFFERS -> TrackingPage.NOTIFICATIONS_OFFERS
        BatchPushTopic.BATCH_TOPIC_MY_PURCHASES -> TrackingPage.NOTIFICATIONS_PURCHASES
    }

    /**
     * Compares against the enum's key, so a string equal to BATCH_TOPIC_CURRENT_OFFERS.key gets
     * the Adjust marketing events like the enum overloads do.
     */
    private fun String.isCurrentOffersTopic() = this == BatchPushTopic.BATCH_TOPIC_CURRENT_OFFERS.key

    fun subscribe(pushTopic: BatchPushTopic) {
        if (pushTopic == BatchPushTopic.BATCH_TOPIC_CURRENT_OFFERS) {
            TrackingDispatcher.trackAdjustEvent(MarketingPushEvent.START_MARKETING_PUSH)
        }
        TrackingDispatcher.trackAdobeEvent(
            ShortcutType.NOTIFICATIONS,
            pushTopic.mapTopicToNotificationType(),
            TrackingEvent2.PUSH_NOTIFICATION_TOGGLE_ON,
            Destination.Push(pushTopic.key)
        )
    }

    /**
     * Accepts any string; keys not matching the current offers topic skip Adjust but still send
     * the Adobe event.
     */
    fun subscribe(topic: String) {
        if (topic.isCurrentOffersTopic()) {
            TrackingDispatcher.trackAdjustEvent(MarketingPushEvent.START_MARKETING_PUSH)
        }
        TrackingDispatcher.trackAdobeEvent(
            ShortcutType.SERVICE,
            TrackingPage.PUSH_NOTIFICATION,
            TrackingEvent2.PUSH_NOTIFICATION_TOGGLE_ON,
            Destination.Push(topic)
        )
    }

    fun unsubscribe(pushTopic: BatchPushTopic) {
        if (pushTopic == BatchPushTopic.BATCH_TOPIC_CURRENT_OFFERS) {
            TrackingDispatcher.trackAdjustEvent(MarketingPushEvent.STOP_MARKETING_PUSH)
        }
        TrackingDispatcher.trackAdobeEvent(
            ShortcutType.NOTIFICATIONS,
            pushTopic.mapTopicToNotificationType(),
            TrackingEvent2.PUSH_NOTIFICATION_TOGGLE_OFF,
            Destination.Push(pushTopic.key)
        )
    }

    fun unsubscribe(topic: String) {
        if (topic.isCurrentOffersTopic()) {
            TrackingDispatcher.trackAdjustEvent(MarketingPushEvent.STOP_MARKETING_PUSH)
        }
        TrackingDispatcher.trackAdobeEvent(
            ShortcutType.SERVICE,
            TrackingPage.PUSH_NOTIFICATION,
            TrackingEvent2.PUSH_NOTIFICATION_TOGGLE_OFF,
            Destination.Push(topic)
        )
    }

    /**
     * Sends a channel event with no toggle action, only the section and the topic's page.
     */
    fun trackTopicState(pushTopic: BatchPushTopic) {
        TrackingDispatcher.trackChannelEvent(ShortcutType.NOTIFICATIONS, pushTopic.mapTopicToNotificationType())
    }

    fun trackPushServiceState() {
        TrackingDispatcher.trackChannelEvent(ShortcutType.SERVICE, TrackingPage.PUSH_NOTIFICATION)
    }
}
