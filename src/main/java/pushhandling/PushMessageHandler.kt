package pushhandling

import push.PushNotifier

/**
 * Hands the push service's messages to the notifier: the notification channel when the service
 * starts, one notification per message's data.
 */
class PushMessageHandler(private val notifier: PushNotifier) {

    fun start() = notifier.createDefaultChannel()

    fun handle(data: Map<String, String>) = notifier.showNotification(data)
}
