/*
 * Sends product view and advertisement click events to the Citrus loaders without blocking the
 * caller. Public entry points filter events by subtype and pass matches to private helpers, which
 * each launch a coroutine in the tracker's own context. Inside, awaitAndDispatch gets the loader
 * call, a debug log line and an error log tagged with the helper name.
 */
package citrus.tracking

import analytics.tracking.TrackingEvent2.ProductEvent
import app.adobe.url.CitrusAdvertisementByIdLoader
import app.adobe.url.CitrusAdvertisementListLoader
import app.concurrent2.awaitAndDispatch
import app.dispatchers.TransferResult
import app.consent.ConsentListener
import analytics.tracking.TrackingService
import app.logging2.Logger2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

/**
 * coroutineContext backs CoroutineScope, so every launch here runs in it and stops when its job is
 * cancelled.
 */
class CitrusTracker(
  override val coroutineContext: CoroutineContext,
  private val trackAdvertisementView: CitrusAdvertisementListLoader,
  private val trackAdvertisementClick: CitrusAdvertisementByIdLoader
) : ConsentListener, CoroutineScope {

  private companion object {}

  override fun onConsentsChanged(userConsents: List<TrackingService>) {
  }

  /**
   * Only click events are forwarded; view events passed here are dropped without logging.
   */
  fun trackAdvertisement(trackingData: ProductEvent) {
    if (trackingData is ProductEvent.ClickEvent) trackAdClick(trackingData)
  }

  /**
   * Only view events are forwarded; clicks passed here are dropped.
   */
  fun trackProduct(trackingData: ProductEvent) {
    if (trackingData is ProductEvent.ViewEvent) trackProductView(trackingData)
  }

  private fun trackAdClick(event: ProductEvent.ClickEvent) {
    launch {
      awaitAndDispatch<Any?>(
        { trackAdvertisementClick.loadAdvertisement(event.advertisementId) as TransferResult },
        { Logger2.logDebug("action event with advertisement id ${event.advertisementId}", tag = "CitrusTracker") },
        { Logger2.logErrorDetails(it, "CitrusTracker@trackAction") }
      )
    }
  }

  private fun trackProductView(event: ProductEvent.ViewEvent) {
    launch {
      awaitAndDispatch<Any?>(
        { trackAdvertisementView.loadAdvertisements(event.productsInfo) as TransferResult },
        { Logger2.logDebug("view event with products info: ${event.productsInfo}", tag = "CitrusTracker") },
        { Logger2.logErrorDetails(it, "CitrusTracker@trackView") }
      )
    }
  }
}
