package notifications

import de.mineto.app.R

/** The colours of the app's own push notifications (push.PushNotifier). */
object NotificationColors {
    val ACCENT = R.color.push_accent
}
