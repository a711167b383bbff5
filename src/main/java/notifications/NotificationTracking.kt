package notifications

import androidx.fragment.app.Fragment
import app.analytics3.TrackingEventType
import app.tracking.TrackingDispatcher

/** Tells the push notifications' tracking that [fragment]'s page was visited. */
fun trackNotificationInformation(fragment: Fragment) {
    TrackingDispatcher.trackPushNotification(TrackingEventType.VISITED_PAGE)
}
