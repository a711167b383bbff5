package citrus.tracking

import analytics.tracking.TrackingEvent2.ProductEvent
import app.adobe.url.CitrusAdvertisementByIdLoader
import app.adobe.url.CitrusAdvertisementListLoader
import app.concurrent2.awaitAndDispatch
import app.consent.ConsentListener
import app.consent.UserConsent
import app.logging2.Logger2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

class CitrusTracker(
  override val coroutineContext: CoroutineContext,
  private val trackAdvertisementView: CitrusAdvertisementListLoader,
  private val trackAdvertisementClick: CitrusAdvertisementByIdLoader
) : ConsentListener, CoroutineScope {

  private companion object

  override fun onUserConsentsChanged(userConsents: List<UserConsent>) {
  }

  /**
   * Only click events reach the by-id loader. Views and other subtypes are dropped without any
   * log.
   */
  fun trackAdvertisement(trackingData: ProductEvent) {
    if (trackingData is ProductEvent.ClickEvent) trackAdClick(trackingData)
  }

  /**
   * Only view events are sent from here. Clicks must go through trackAdvertisement instead.
   */
  fun trackProduct(trackingData: ProductEvent) {
    if (trackingData is ProductEvent.ViewEvent) trackProductView(trackingData)
  }

  private fun trackAdClick(event: ProductEvent.ClickEvent) {
    // Runs in coroutineContext without waiting, so the caller returns before the request
    // completes. The third lambda logs a failure.
    launch {
      awaitAndDispatch(
        { trackAdvertisementClick.loadAdvertisement(event.advertisementId) },
        { Logger2.logDebug("action event with advertisement id ${event.advertisementId}", tag = "CitrusTracker") },
        { Logger2.logErrorDetails(it, "CitrusTracker@trackAction") }
      )
    }
  }

  private fun trackProductView(event: ProductEvent.ViewEvent) {
    launch {
      awaitAndDispatch(
        { trackAdvertisementView.loadAdvertisements(event.productsInfo) },
        { Logger2.logDebug("view event with products info: ${event.productsInfo}", tag = "CitrusTracker") },
        { Logger2.logErrorDetails(it, "CitrusTracker@trackView") }
      )
    }
  }
}
