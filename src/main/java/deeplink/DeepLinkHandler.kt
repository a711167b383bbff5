/*
 * Reports each incoming deep-link URI to tracking twice, first as an Adjust payload and then as an
 * Adobe event tagged with the deep-link channel, the entry action and the URI as destination.
 */
package deeplink

import android.net.Uri
import app.tracking.TrackingDispatcher
import app.tracking3.AdjustEventParams
import app.shortcut.Destination
import app.shortcut.ShortcutType
import app.shortcut.TrackingAction

internal class DeepLinkHandler {

    fun handleDeepLink(uri: Uri) {
        TrackingDispatcher.trackAdjustPayload(
            payload = AdjustEventParams.AdjustPayload(
                uri = uri
            )
        )
        TrackingDispatcher.trackAdobeEvent(
            channel = ShortcutType.DEEPLINK,
            event = TrackingAction.DEEPLINK_ENTRY,
            destination = Destination.Deeplink(uri)
        )
    }
}
