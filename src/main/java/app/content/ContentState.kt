/*
 * Models the screen's load states as a closed set: three data-less object states, Content holding
 * the combined, service and market data, and Refreshing.
 */
package app.content

import app.selectedmarket.SelectedEComMarketData
import app.shop.overview3.CombinedSyreRen
import shop.SelectedShopService

sealed interface ContentState {

  data object Loading : ContentState
  data object NetworkError : ContentState
  data object LoadingError : ContentState

  data class Content(
    val combinedSyreRen: CombinedSyreRen,
    val serviceDetails: SelectedShopService,
    val marketDetails: SelectedEComMarketData
  ) : ContentState
  /**
   * Wraps only a Content, never another state, so a refresh always starts from already loaded
   * data.
   */
  data class Refreshing (
    val oldContent: Content
  ) : ContentState
}
