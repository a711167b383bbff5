package deliveryselection

import app.selectedmarket.SelectedEComMarketData
import profile.UserProfileStore

/**
 * The delivery market choice's view of the customer's current e-commerce selection. The choice
 * calls [refresh] on each resume, so the selection is read again from the shop state after the
 * choice was left and came back.
 */
class DeliverySelectionUseCase(private val shopStateProvider: UserProfileStore) {

    var selection: SelectedEComMarketData? = null
        private set

    fun refresh() {
        selection = shopStateProvider.getCurrentAddress()
    }
}
