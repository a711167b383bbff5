/*
 * Sends push notification events to Batch as user events, each on a coroutine launched in the
 * supplied context. It also copies the user's marketing consent into a push notification
 * attribute. Consent updates set an optedIn flag, but that flag only controls whether sent events
 * are also logged; events reach Batch in both cases. trackEvent picks the handler from the event
 * subtype.
 */
package app.push.batch

import analytics.tracking.TrackingEvent2
import analytics.tracking.TrackingService
import app.analytics3.UserAttribute
import app.consent.ConsentListener
import app.logging2.Logger2
import push.PushNotificationAttributesProvider
import app.push.PushNotificationData
import com.batch.android.Batch
import com.batch.android.BatchEventData
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Tracks push notification events with Batch and forwards the user's marketing consent
 * as a push notification attribute.
 */
class BatchTracker(
    override val coroutineContext: CoroutineContext,
    private val pushNotificationAttributesProvider: PushNotificationAttributesProvider
) : ConsentListener, CoroutineScope {

    /**
     * All four keys are always present, and a value is null when the visited item has no value for
     * that field.
     */
    private fun buildProductAttributes(visitedItem: PushNotificationData.VisitedItemData): HashMap<String, String?> {
        val attributes = HashMap<String, String?>()
        attributes[PRODUCT_ID_LABEL] = visitedItem.productId
        attributes[PRODUCT_NAME_LABEL] = visitedItem.productName
        attributes[PRODUCT_CATEGORY_LABEL] = visitedItem.productCategory
        attributes[PRODUCT_BRAND_LABEL] = visitedItem.productBrand
        return attributes
    }

    /**
     * Starts false, so events are not logged until a consent list containing BATCH arrives.
     */
    private var optedIn = false
    /**
     * Called on every consent update that includes BATCH, so repeated updates write true to the
     * attribute again.
     */
    private fun enableTracking() {
        optedIn = true
        pushNotificationAttributesProvider.setBooleanAttribute(UserAttribute.IS_OPTIN_MARKETING_CMP, true)
        Logger2.logInfo("USER CONSENT UPDATE: Enabled Batch Tracking", tag = "BatchTracker")
    }

    private fun disableTracking() {
        optedIn = false
        pushNotificationAttributesProvider.setBooleanAttribute(UserAttribute.IS_OPTIN_MARKETING_CMP, false)
        Logger2.logInfo("USER CONSENT UPDATE: Disabled Batch Tracking", tag = "BatchTracker")
    }

    /**
     * The work runs in a launched coroutine, so this returns before Batch is called.
     */
    private fun trackProductView(event: TrackingEvent2.PushNotificationEvent.PushEvent) {
        launch {
            // A null payload or a payload of another type gives null here, which leads to the
            // plain event with no data.
            val visitedItem = event.payload as? PushNotificationData.VisitedItemData
            val eventId = event.pushNotificationEvent.id
            visitedItem?.let {
                val attributes = buildProductAttributes(visitedItem)
                val data = BatchEventData()
                for ((key, value) in attributes) {
                    data.put(key, value)
                }
                // The label is null; only the event id and the product data are sent.
                Batch.User.trackEvent(eventId, null, data)
                if (optedIn) Logger2.logInfo("view event $eventId with context data: $attributes", tag = "BatchTracker")
            } ?: run {
                Batch.User.trackEvent(eventId)
                if (optedIn) Logger2.logInfo("view event $eventId", tag = "BatchTracker")
            }
        }
    }

    private fun trackLabelView(event: TrackingEvent2.PushNotificationEvent.PushEventWithLabel) {
        launch {
            val eventId = event.pushNotificationEvent.id
            // The label is the event name built from the event's channel and page.
            val label = TrackingEvent2.buildEventName(event.channel, event.page)
            Batch.User.trackEvent(eventId, label)
            if (optedIn) {
                Logger2.logInfo("view event $eventId with label $label", tag = "BatchTracker")
            }
        }
    }

    /**
     * Any list without BATCH, including an empty one, turns tracking off and writes false to the
     * attribute.
     */
    override fun onConsentsChanged(userConsents: List<TrackingService>) {
        if (userConsents.contains(TrackingService.BATCH)) enableTracking()
        else disableTracking()
    }

    fun trackEvent(trackingData: TrackingEvent2.PushNotificationEvent) {
        when (trackingData) {
            is TrackingEvent2.PushNotificationEvent.PushEvent -> {
                trackProductView(trackingData)
            }
            is TrackingEvent2.PushNotificationEvent.PushEventWithLabel -> {
                trackLabelView(trackingData)
            }
        }
    }

    private companion object {
        const val PRODUCT_ID_LABEL = "product_id"
        const val PRODUCT_NAME_LABEL = "product_name"
        const val PRODUCT_CATEGORY_LABEL = "product_category"
        const val PRODUCT_BRAND_LABEL = "product_brand"
    }
}
