package notifications

import de.mineto.app.R

/** The texts of the app's own push notifications (push.PushNotifier, push.BatchSetup). */
object NotificationStrings {
    /** The name of the default channel, as the system's notification settings show it. */
    val CHANNEL_NAME = R.string.push_channel_name

    /** The link a message without its own deep link opens. */
    val FALLBACK_DEEP_LINK = R.string.push_fallback_deep_link
}
