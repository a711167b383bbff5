package notifications

import de.mineto.app.R

/** The icons of the app's own push notifications (push.PushNotifier). */
object NotificationIcons {
    val SMALL_ICON = R.drawable.ic_push_small
}
