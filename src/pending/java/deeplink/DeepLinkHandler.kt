package deeplink

import android.net.Uri
import app.tracking.TrackingDispatcher
import app.tracking3.AdjustEventParams
import app.shortcut.Destination
import app.shortcut.ShortcutType
import app.tracking3.TrackingEvent2

internal class DeepLinkHandler {

    fun handleDeepLink(uri: Uri) {
        // Each deep link is reported twice: first as an Adjust payload, then as an Adobe event.
        TrackingDispatcher.trackAdjustPayload(
            payload = AdjustEventParams.AdjustPayload(
                deepLink = uri
            )
        )
        TrackingDispatcher.trackAdobeEvent(
            event = ShortcutType.DEEPLINK,
            value = TrackingEvent2.DEEPLINK_ENTRY,
            destination = Destination.DeepLink(uri)
        )
    }
}
