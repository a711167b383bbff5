/*
 * Routes tracking calls from the app to seven analytics and push trackers held by one process-wide
 * singleton. initTrackers must run before any track method, because each tracker field is lateinit
 * and reading it while unset throws UninitializedPropertyAccessException. Most methods wrap their
 * arguments in a single event object for one tracker. The two channel-event methods instead fan
 * one screen or action out to Adobe, Batch, Instana and the internal app tracker in a fixed order.
 * No state is kept besides the tracker references.
 */
package app.tracking

import app.analytics.adjust.AdjustTracker
import app.analytics2.AdobeTracker
import app.analytics3.TrackingEventType
import app.push.batch.BatchTracker
import app.push.PushNotificationData
import app.shortcut.Destination
import app.shortcut.ShortcutType
import app.shortcut.TrackingAction as TrackingEvent
import app.shortcut.TrackingPage
import app.citrus.CitrusProductInfo
import analytics.tracking.TrackingEvent2.AdjustEvent
import analytics.tracking.TrackingEvent2.AdobeEvent
import analytics.tracking.TrackingEvent2.PushNotificationEvent.PushEvent
import analytics.tracking.TrackingEvent2.PushNotificationEvent.PushEventWithLabel
import analytics.tracking.TrackingEvent2.ProductEvent.ClickEvent
import analytics.tracking.TrackingEvent2.ProductEvent.ViewEvent
import analytics.tracking.TrackingEvent2.GfkEvent
import analytics.tracking.TrackingEvent2.InstanaEvent
import analytics.tracking.TrackingEvent2.InternalAppTrackerEvent
import app.tracking3.AdjustEventParams
import app.tracking3.AdjustEventParams.AdjustPayload
import app.tracking3.TrackingEvent2 as TrackingEventNew
import citrus.tracking.CitrusTracker
import gfk.tracking.GfKTracker
import instana.tracking.InstanaTracker
import app.tracking.internalapp.InternalAppTracker
import ui.home.HomeTab

object TrackingDispatcher {
    /**
     * Every tracker field stays unset until initTrackers assigns it, so a track call made earlier
     * fails only for the tracker that call touches.
     */
    private lateinit var adjustTracker: AdjustTracker
    /**
     * Unlike the other fields, this one is public, so code outside the object can read or replace
     * the Adobe tracker directly.
     */
    lateinit var adobeTracker: AdobeTracker
    private lateinit var batchTracker: BatchTracker
    private lateinit var citrusTracker: CitrusTracker
    private lateinit var gfkTracker: GfKTracker
    private lateinit var instanaTracker: InstanaTracker
    private lateinit var internalAppTracker: InternalAppTracker

    /**
     * Stores all seven trackers without checking them; calling it again simply overwrites the
     * earlier references.
     */
    fun initTrackers(
        adjustTracker: AdjustTracker,
        adobeTracker: AdobeTracker,
        batchTracker: BatchTracker,
        citrusTracker: CitrusTracker,
        gfKTracker: GfKTracker,
        instanaTracker: InstanaTracker,
        internalAppTracker: InternalAppTracker
    ) {
        this.adjustTracker = adjustTracker
        this.adobeTracker = adobeTracker
        this.batchTracker = batchTracker
        this.citrusTracker = citrusTracker
        this.gfkTracker = gfKTracker
        this.instanaTracker = instanaTracker
        this.internalAppTracker = internalAppTracker
    }

    fun trackAdobeEvent(
        channel: ShortcutType,
        page: TrackingPage? = null,
        event: TrackingEvent,
        destination: Destination? = null
    ) {
        // Sends through trackView, whereas the channel-event methods send their Adobe events
        // through trackAction; page and destination default to null.
        adobeTracker.trackView(AdobeEvent(channel, page, event, destination))
    }

    fun trackAdobeEventWithPayloads(
        channel: ShortcutType,
        page: TrackingPage?,
        event: TrackingEvent,
        payloads: List<Destination>
    ) {
        // Behaves like trackAdobeEvent, but hands a list of destinations to the AdobeEvent
        // constructor instead of a single one.
        adobeTracker.trackView(AdobeEvent(channel, page, event, payloads))
    }

    fun trackAdvertisement(advertisementId: String) {
        // The advertisement id is sent to Citrus as a product click event.
        citrusTracker.trackAdvertisement(ClickEvent(advertisementId))
    }

    fun trackAdjustPayload(payload: AdjustPayload) {
        adjustTracker.track(AdjustEvent(payload))
    }

    fun trackAdjustEvent(eventToken: TrackingEventNew, params: AdjustEventParams? = null) {
        adjustTracker.track(AdjustEvent(eventToken, params))
    }

    fun trackAdjustEventWithPayloads(eventToken: TrackingEventNew, payloads: List<AdjustEventParams>) {
        adjustTracker.track(AdjustEvent(eventToken, payloads))
    }

    fun trackGfkCode(gfKCode: HomeTab) {
        // The home tab value itself is what gets sent as the GfK code.
        gfkTracker.trackEvent(GfkEvent(gfKCode))
    }

    fun trackChannelEvent(
        channel: ShortcutType,
        page: TrackingPage? = null,
        event: TrackingEvent = TrackingEvent.VIEW,
        destination: Destination? = null
    ) {
        // Fan-out runs in this order: Adobe action, Batch page visit, Instana, then the internal
        // app tracker; if one call throws, the later ones are skipped. With all defaults,
        // trackChannelEvent(channel) records a VIEW with a null page and destination.
        adobeTracker.trackAction(AdobeEvent(channel, page, event, destination))

        trackPageVisit(channel, page)

        trackInstanaEvent(channel, page)

        trackInternalAppEvent(channel)
    }

    fun trackChannelEventWithPayloads(
        channel: ShortcutType,
        page: TrackingPage? = null,
        event: TrackingEvent = TrackingEvent.VIEW,
        payloads: List<Destination>
    ) {
        // Mirrors trackChannelEvent step for step and differs only in passing a destination list
        // to AdobeEvent.
        adobeTracker.trackAction(AdobeEvent(channel, page, event, payloads))

        trackPageVisit(channel, page)

        trackInstanaEvent(channel, page)

        trackInternalAppEvent(channel)
    }

    /**
     * Because data defaults to null, the Batch push event may carry no notification payload at
     * all.
     */
    fun trackPushNotification(pushNotificationEvent: TrackingEventType, data: PushNotificationData? = null) {
        batchTracker.trackEvent(PushEvent(pushNotificationEvent, data))
    }

    fun trackProducts(productsInfo: List<CitrusProductInfo>) {
        citrusTracker.trackProduct(ViewEvent(productsInfo))
    }

    fun trackPageVisit(channel: ShortcutType, page: TrackingPage?) {
        // Public, so it can also be called on its own; it always sends VISITED_PAGE, labelled with
        // the channel and a page that may be null.
        batchTracker.trackEvent(PushEventWithLabel(TrackingEventType.VISITED_PAGE, channel, page))
    }

    /**
     * Private, so Instana and the internal app tracker are reached only through the channel-event
     * methods.
     */
    private fun trackInstanaEvent(channel: ShortcutType, page: TrackingPage?) {
        instanaTracker.track(InstanaEvent(channel, page))
    }

    private fun trackInternalAppEvent(channel: ShortcutType) {
        internalAppTracker.track(InternalAppTrackerEvent(channel))
    }
}
