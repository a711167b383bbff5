/*
 * Tells the user that their chosen time slot has expired. The description names the day and date,
 * and the title and button text follow the delivery mode.
 */
package app.dialogs

import android.view.View
import app.click.debounce.formatShortDate
import app.click.debounce.formatWeekday
import app.logging2.Logger2
import app.market.DeliveryMode
import resources.StringResources
import app.timeslot.model.TimeRange
import de.mineto.app.style.view.dialog.AppDialog

object TimeSlotExpiredDialog {

    fun showTimeSlotExpiredDialog(
        hostView: View,
        timeRange: TimeRange,
        serviceType: DeliveryMode,
        onPositive: () -> Unit
    ) {

        with(hostView.context) {
            // The weekday comes from the range start and the short date from its end; they fill
            // the description's placeholders in that order.
            val weekdayShort = timeRange.start.formatWeekday()
            val dayMonth = timeRange.end.formatShortDate()
            val description = getString(StringResources.timeslot_expired_description, weekdayShort, dayMonth)

            val title: String
            val positiveButtonText: String

            // Each branch must assign both vals or leave the function, because the vals are
            // assigned exactly once.
            when (serviceType) {
                DeliveryMode.DELIVERY -> {
                    title = getString(StringResources.timeslot_expired_delivery_title)
                    positiveButtonText = getString(StringResources.timeslot_expired_delivery_button)
                }
                DeliveryMode.PICKUP -> {
                    title = getString(StringResources.timeslot_expired_pickup_title)
                    positiveButtonText = getString(StringResources.timeslot_expired_pickup_button)
                }
                // UNKNOWN has no texts, so an error with a throwable is logged and the function
                // returns without showing any dialog.
                DeliveryMode.UNKNOWN -> {
                    Logger2.logSafely(
                        message = "TimeSlotExpiredDialog was not shown due unhandled serviceType: $serviceType",
                        throwable = IllegalStateException("$serviceType not supported here"),
                        tag = "TimeSlotExpiredDialog"
                    )
                    return
                }
            }

            // The buttons are stacked vertically, and the neutral button text is the same for both
            // modes.
            AppDialog.showVerticalActionButtonsDialog(
                hostView = hostView,
                title = title,
                description = description,
                clickActions = AppDialog.ClickActions(
                    onPositiveClickText = positiveButtonText,
                    onPositiveClickAction = onPositive,
                    onNeutralClickText = getString(StringResources.timeslot_expired_neutral_button)
                )
            )
        }
    }
}
