package serviceselection

import androidx.lifecycle.ViewModel
import app.shortcut.ShortcutType
import app.shortcut.TrackingPage
import app.tracking.TrackingDispatcher

/** The service selection sheet's view model: reports that the change of the service type (the delivery area dialog) is shown. */
class ServiceSelectionViewModel : ViewModel() {

    fun changeServiceType() {
        TrackingDispatcher.trackChannelEvent(ShortcutType.SHOP, TrackingPage.INFO_DELIVERY_SERVICE)
    }
}
