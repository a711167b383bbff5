/*
 * Builds one full-width line in the open-order accent color from the orderedTimeSlot format
 * string. The string is filled with a localized service label, the slot's start time, and the
 * short dates of the slot's start and end.
 */
package app.orders.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.ui.res.stringResource
import app.click.debounce.formatShortDate
import app.click.debounce.formatTime
import app.market.DeliveryMode
import app.purchases.R
import model.OrderTimeSlot
import de.mineto.app.style.composable.theme.text.Body
import de.mineto.app.style.composable.values.AppColors

@Composable
fun OpenOrderTimeSlot(
    timeSlot: OrderTimeSlot,
    serviceType: DeliveryMode,
    modifier: Modifier = Modifier,
) {
    // Only the start contributes a time; the end contributes only its short date. The argument
    // order must match the placeholders in orderedTimeSlot.
    Text(
        text = stringResource(
            R.string.orderedTimeSlot,
            when (serviceType) {
                DeliveryMode.DELIVERY -> stringResource(R.string.DELIVERY)
                DeliveryMode.PICKUP -> stringResource(R.string.PICKUP)
                // UNKNOWN reuses the delivery label instead of having its own text.
                DeliveryMode.UNKNOWN -> stringResource(R.string.DELIVERY)
            },
            timeSlot.startTime.formatTime(),
            timeSlot.startTime.formatShortDate(),
            timeSlot.endTime.formatShortDate(),
        ),
        style = Body.B2.regularWithColor(AppColors.openOrder),
        modifier = modifier.fillMaxWidth(),
    )
}
