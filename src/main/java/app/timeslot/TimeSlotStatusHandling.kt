package app.timeslot

import androidx.fragment.app.Fragment
import app.dialogs.TimeSlotExpiredDialog
import app.market.ShopPhase
import app.navigation3.AppNavigator
import app.timeslot.model.TimeSlotStatus

/**
 * An expired time slot is answered with the expired dialog, whose button opens the time slot
 * selection from [origin]; a valid or unknown slot needs nothing.
 */
fun handleTimeSlotStatus(fragment: Fragment, status: TimeSlotStatus, navigator: AppNavigator, origin: ShopPhase) {
    if (status is TimeSlotStatus.Expired) {
        TimeSlotExpiredDialog.showTimeSlotExpiredDialog(fragment.requireView(), status.timeRange, status.serviceType) {
            navigator.rewardPage.navigateToTimeSlot(origin)
        }
    }
}
