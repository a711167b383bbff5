package zipcode.viewmodel

import de.mineto.app.navigation.galviria.model.JalnoFenSelectionItem

/**
 * One-off events of the zip code entry: the delivery markets to choose from, and the end of a
 * shop-state update, after which the selected market is checked and saved.
 */
sealed class ZipCodeSelectionEvent {
    data class MarketItems(val markets: List<JalnoFenSelectionItem>) : ZipCodeSelectionEvent()
    data object Done : ZipCodeSelectionEvent()
}
