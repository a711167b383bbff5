/*
 * Holds the list of delivery market selection items in a state flow that starts as an empty list.
 * setAvailableDeliveryMarkets replaces the whole list, and collectors of getMarkets receive each
 * new value.
 */
package app.res3

import androidx.lifecycle.ViewModel
import de.mineto.app.navigation.galviria.model.JalnoFenSelectionItem
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class DeliveryMarketsViewModel : ViewModel() {

    /**
     * The lazy is resolved during construction anyway, because the markets initializer reads it.
     */
    private val availableDeliveryMarketsStore: Lazy<MutableStateFlow<List<JalnoFenSelectionItem>>> =
        lazy { MutableStateFlow(emptyList()) }

    private val availableDeliveryMarkets: MutableStateFlow<List<JalnoFenSelectionItem>> by availableDeliveryMarketsStore

    private val markets: StateFlow<List<JalnoFenSelectionItem>> = availableDeliveryMarkets.asStateFlow()

    fun getMarkets(): StateFlow<List<JalnoFenSelectionItem>> = markets

    fun setAvailableDeliveryMarkets(availableDeliveryMarkets: List<JalnoFenSelectionItem>) {
        // StateFlow ignores an assignment equal to the current list, so collectors are not
        // notified again.
        this.availableDeliveryMarkets.value = availableDeliveryMarkets
    }
}
