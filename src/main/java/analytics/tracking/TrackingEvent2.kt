/*
 * Defines a closed set of tracking events, one subtype per target, each holding only the data that
 * target needs; because the class is sealed, a `when` over it can cover every case without an else
 * branch. Product and push events are grouped again under their own sealed parents. AdobeEvent and
 * AdjustEvent have secondary constructors that turn one optional payload into a list, so callers
 * never store a null entry. The companion's buildEventName joins a channel and an optional page
 * into one colon-separated name.
 */
package analytics.tracking

import app.analytics3.TrackingEventType
import app.push.PushNotificationData
import app.shortcut.Destination as AdobePayload
import app.shortcut.ShortcutType
import app.shortcut.TrackingAction
import app.shortcut.TrackingPage
import app.tracking3.AdjustEventParams
import app.tracking3.TrackingEvent2 as AdjustEventToken
import app.citrus.CitrusProductInfo as ProductInfo
import ui.home.HomeTab

sealed class TrackingEvent2 {

    data class InternalAppTrackerEvent(
        val channel: ShortcutType
    ) : TrackingEvent2()

    data class GfkEvent(
        val code: HomeTab
    ) : TrackingEvent2()

    sealed class ProductEvent : TrackingEvent2() {
        data class ViewEvent(
            val productsInfo: List<ProductInfo>
        ) : ProductEvent()

        data class ClickEvent(
            val advertisementId: String
        ) : ProductEvent()
    }

    sealed class PushNotificationEvent : TrackingEvent2() {

        data class PushEvent(
            val pushNotificationEvent: TrackingEventType,
            val payload: PushNotificationData?
        ) : PushNotificationEvent()

        data class PushEventWithLabel(
            val pushNotificationEvent: TrackingEventType,
            val channel: ShortcutType,
            val page: TrackingPage?
        ) : PushNotificationEvent()
    }

    data class AdobeEvent(
        val channel: ShortcutType,
        val page: TrackingPage?,
        val event: TrackingAction,
        val payloads: List<AdobePayload>
    ) : TrackingEvent2() {

        /**
         * An empty companion gives a receiver, so extension functions can be called as
         * AdobeEvent.name().
         */
        companion object {}

        /**
         * A null payload gives an empty payloads list, and a non-null one gives a one-element
         * list.
         */
        constructor(
            channel: ShortcutType,
            page: TrackingPage?,
            event: TrackingAction,
            payload: AdobePayload?
        ) : this(channel, page, event, listOfNotNull(payload))
    }

    companion object {

        // Builds "[prefix:]channel[:page]".
        fun buildEventName(
            channel: ShortcutType,
            page: TrackingPage?,
            addPrefix: Boolean = true
        ): String {
            // With a channel value a, a page value b and addPrefix true, the result is
            // "shop-app:a:b"; with a null page and addPrefix false, it is just "a".
            return StringBuilder()
                .apply {
                    if (addPrefix) {
                        append("shop-app:")
                    }
                    append(channel.value)
                    if (page != null) {
                        append(":" + page.value)
                    }
                }
                .toString()
        }
    }

    data class InstanaEvent(
        val channel: ShortcutType,
        val page: TrackingPage?
    ) : TrackingEvent2()

    /**
     * eventToken is null only when the event is built from the AdjustPayload constructor.
     */
    data class AdjustEvent(
        val eventToken: AdjustEventToken?,
        val payloads: List<AdjustEventParams>
    ) : TrackingEvent2() {

        constructor(
            eventToken: AdjustEventToken,
            eventParams: AdjustEventParams?
        ) : this(eventToken, listOfNotNull(eventParams))

        /**
         * Builds an event with no token whose list holds exactly this payload.
         */
        constructor(
            payload: AdjustEventParams.AdjustPayload
        ) : this(null, listOf(payload))
    }
}
