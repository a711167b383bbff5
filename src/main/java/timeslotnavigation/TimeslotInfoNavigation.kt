package timeslotnavigation

import app.navigation3.AppNavigator

/** Navigation from the time slot info dialogs (DeliveryServiceFeeDialogFragment): close goes back. */
class TimeslotInfoNavigation(private val navigator: AppNavigator) {

    fun close() {
        navigator.navigateBack()
    }
}
