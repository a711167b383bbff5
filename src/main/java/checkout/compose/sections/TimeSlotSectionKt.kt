/*
 * Renders the checkout row for the delivery or pickup time slot. TimeSlotSection picks one of two
 * private layouts from the sealed delivery-time state. A booked slot shows its formatted time and
 * date text, while a missing slot shows prompt strings plus a primary button. Both layouts stack
 * an icon cell over a divider and send every tap to the one callback passed in.
 */
package checkout.compose.sections

import resources.CheckoutIcons

import resources.StringIds

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.checkout.model.CheckoutData
import app.checkout.model.CheckoutState
import app.click.debounce.formatShortDate
import app.click.debounce.formatTime
import app.market.DeliveryMode
import checkout.compose.ImageTitleSubtitleActionCell
import de.mineto.app.style.composable.extensions.testableId
import de.mineto.app.style.composable.view.button.primary.PrimaryButton
import de.mineto.app.style.composable.view.divider.HorizontalDivider

@Composable
fun TimeSlotSection(data: CheckoutState.DeliveryTimeState, onTimeSlotClick: () -> Unit) {
    // Only the undefined state's delivery mode is passed on, while the defined state hands over
    // its whole slot so the subtitle can be formatted from it.
    when (data) {
        is CheckoutState.DeliveryTimeState.DefinedTimeSlotState ->
            DefinedTimeSlotSection(data, onTimeSlotClick)
        is CheckoutState.DeliveryTimeState.UndefinedServiceTypeState ->
            UndefinedTimeSlotSection(data.deliveryMode, onTimeSlotClick)
    }
}

@Composable
private fun DefinedTimeSlotSection(
    data: CheckoutState.DeliveryTimeState.DefinedTimeSlotState,
    onClick: () -> Unit
) {
    // The pair mixes types: the title is a string resource id resolved later with stringResource,
    // while the subtitle is already a finished String.
    val (title, subTitle) = with(data.timeSlot) {
        val title = when (serviceType) {
            DeliveryMode.PICKUP -> StringIds.time_slot_pickup
            // UNKNOWN shares the delivery title, but formatTimeSlotText returns an empty string
            // for it, so such a slot shows the delivery heading with an empty subtitle.
            DeliveryMode.DELIVERY, DeliveryMode.UNKNOWN -> StringIds.time_slot_delivery
        }
        // The context is read here during composition and passed down, because formatTimeSlotText
        // is a plain function and cannot look it up itself.
        title to formatTimeSlotText(data.timeSlot, LocalContext.current)
    }
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        ImageTitleSubtitleActionCell(
            imageRes = CheckoutIcons.timeSlot,
            title = stringResource(id = title),
            subtitle = subTitle,
            action = onClick
        )
        HorizontalDivider()
    }
}

@Composable
private fun UndefinedTimeSlotSection(serviceType: DeliveryMode, onClick: () -> Unit) {
    // Both when blocks are expressions over the enum, so a new DeliveryMode constant will not
    // compile until each block gets a branch.
    val (title, subTitle) = with(serviceType) {
        val title = when (serviceType) {
            DeliveryMode.PICKUP -> StringIds.undefined_pickup_title
            DeliveryMode.DELIVERY, DeliveryMode.UNKNOWN -> StringIds.undefined_delivery_title
        }
        val subTitle = when (serviceType) {
            DeliveryMode.PICKUP -> StringIds.undefined_pickup_subtitle
            DeliveryMode.DELIVERY, DeliveryMode.UNKNOWN -> StringIds.undefined_delivery_subtitle
        }
        title to subTitle
    }
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        ImageTitleSubtitleActionCell(
            imageRes = CheckoutIcons.timeSlot,
            title = stringResource(id = title),
            subtitle = stringResource(id = subTitle),
            action = { onClick() }
        )
        // The button label reuses the title resource, and the button fires the same callback as
        // the cell above it.
        PrimaryButton(
            text = stringResource(id = title),
            onClick = onClick,
            modifier = Modifier
                .padding(all = 16.dp)
                .testableId(testableIdRes = StringIds.time_slot_button_test_id)
                .fillMaxWidth(),
        )
        HorizontalDivider()
    }
}

/**
 * Both formats receive the start time, the start date and the end date in that order, so only the
 * end date is shown and never the end time. The delivery format adds the fee as a fifth argument.
 */
private fun formatTimeSlotText(timeSlot: CheckoutData.TimeSlotBooking.TimeSlot, context: Context): String = with(timeSlot) {
    when (serviceType) {
        DeliveryMode.PICKUP -> {
            context.getString(
                StringIds.pickup_time_slot_text,
                startTime.formatTime(),
                startTime.formatShortDate(),
                endTime.formatShortDate()
            )
        }
        DeliveryMode.DELIVERY -> {
            // A missing service fee is formatted as 0f euros rather than left out, so a null
            // serviceFee and a zero fee produce the same text.
            context.getString(
                StringIds.delivery_time_slot_text,
                startTime.formatTime(),
                startTime.formatShortDate(),
                endTime.formatShortDate(),
                serviceFee?.eur ?: 0f
            )
        }
        // UNKNOWN yields an empty subtitle instead of a formatted one.
        DeliveryMode.UNKNOWN -> ""
    }
}
