package app.topics.model

/**
 * The push topics a user subscribes to through Batch. [key] is the topic's key at Batch; the
 * subscribed names Batch reports are matched against it lowercased (PushNotificationViewModel).
 */
enum class BatchPushTopic(val key: String) {
    BATCH_TOPIC_CURRENT_OFFERS("CurrentOffers"),
    BATCH_TOPIC_MY_PURCHASES("MyPurchases"),
}
