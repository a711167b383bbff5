/*
 * Renders the start time of a closed order's time slot inside a delivery or pickup sentence,
 * chosen by the order's service type, in the closed-orders time slot colour.
 */
package app.orders.ui

import app.market.DeliveryMode
import model.OrderTimeSlot
import res.ids.TextStyleIds
import de.mineto.app.style.composable.theme.text.Body
import de.mineto.app.style.composable.values.AppColors
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.click.debounce.formatTime

@Composable
internal fun ClosedOrderDate(
    timeSlot: OrderTimeSlot,
    serviceType: DeliveryMode,
    modifier: Modifier = Modifier
) {
    // Only the start time is formatted, and the one string is reused by every branch below.
    val time = timeSlot.startTime.formatTime()

    // Each branch takes a format resource with the time as its single argument.
    Text(
        text = when (serviceType) {
            DeliveryMode.DELIVERY -> stringResource(TextStyleIds.closedOrderDeliveryDate, time)
            DeliveryMode.PICKUP -> stringResource(TextStyleIds.closedOrderPickupDate, time)
            // Unknown service types fall back to the delivery text
            DeliveryMode.UNKNOWN -> stringResource(TextStyleIds.closedOrderDeliveryDate, time)
        },
        modifier = modifier.fillMaxWidth(),
        style = Body.B2.regularWithColor(AppColors.closedOrdersTimeSlotText)
    )
}
