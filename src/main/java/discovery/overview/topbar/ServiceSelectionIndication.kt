/*
 * Renders a top-bar outlined button that sums up the selected shop service: an icon and label
 * chosen by delivery mode, an address, and the booked time slot. ServiceSelectionIndication reads
 * serviceDetails and the time slot from the content state and passes them to two private text
 * composables, while clicks go to the caller's onClick. PICKUP and UNKNOWN are handled alike in
 * every branch, so icon, label and address always agree.
 */
package discovery.overview.topbar

import app.content.ContentState
import app.market.DeliveryMode
import app.shop.model.TimeSlot
import shop.SelectedShopService
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import de.mineto.app.style.composable.theme.text.Headline
import de.mineto.app.style.composable.theme.text.Label
import de.mineto.app.style.composable.values.AppColors
import de.mineto.app.style.composable.values.Dimensions
import resources.BadgeIcons
import resources.BadgeStrings

@Composable
fun ServiceSelectionIndication(state: ContentState.Content, onClick: () -> Unit, modifier: Modifier = Modifier) {
    val selectedService = state.serviceDetails
    val serviceIcon = when (selectedService.serviceType) {
        // UNKNOWN takes the pickup icon, which matches the pickup label and full address
        // SelectedServiceText shows for it.
        DeliveryMode.PICKUP, DeliveryMode.UNKNOWN -> BadgeIcons.pickupIcon
        DeliveryMode.DELIVERY -> BadgeIcons.deliveryIcon
    }
    OutlinedButton(
        modifier = modifier, onClick = onClick, contentPadding = PaddingValues(horizontal = Dimensions.Spacing.SM_1),
        colors = ButtonDefaults.outlinedButtonColors(AppColors.background, AppColors.textPrimary)
    ) {
        // The text column inside uses weight with fill = false, so long text shrinks and
        // ellipsizes instead of pushing the trailing icon out of the row.
        Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(Dimensions.Spacing.SM_1)) {
            //SERVICE ICON
            Icon(painter = painterResource(id = serviceIcon), contentDescription = null, modifier = Modifier.size(Dimensions.Size.MD_1), tint = Color.Unspecified)
            //SERVICE TEXT | TIME SLOT
            Column(modifier = Modifier.weight(1f, fill = false), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.CenterHorizontally) {
                SelectedServiceText(selectedService)
                // The time slot comes from combinedSyreRen rather than serviceDetails and may be
                // null.
                TimeSlotText(state.combinedSyreRen.syreRen.timeSlot)
            }
            Icon(painter = painterResource(id = BadgeIcons.trailingIcon), contentDescription = null)
        }
    }
}

@Composable
private fun SelectedServiceText(service: SelectedShopService) {
    val serviceTypeText = when (service.serviceType) {
        DeliveryMode.PICKUP, DeliveryMode.UNKNOWN -> stringResource(BadgeStrings.pickupLabel)
        DeliveryMode.DELIVERY -> stringResource(BadgeStrings.deliveryLabel)
    }
    // Pickup includes the street line, giving "addressLine1, zip city", while delivery gives only
    // "zip city".
    val serviceTypeAddress = when (service.serviceType) {
        DeliveryMode.PICKUP, DeliveryMode.UNKNOWN -> "${service.addressLine1}, ${service.zipCode} ${service.city}"
        DeliveryMode.DELIVERY -> "${service.zipCode} ${service.city}"
    }
    // Both parts are joined as "label | address" on a single line and cut with an ellipsis when
    // too long.
    Text(text = "$serviceTypeText | $serviceTypeAddress", style = Label.regular, color = AppColors.textPrimary, overflow = TextOverflow.Ellipsis, maxLines = 1)
}

@Composable
private fun TimeSlotText(timeSlot: TimeSlot?) {
    // A present slot shows "date | time" in the default color, while a null slot shows the
    // noTimeSlot string in the primary color.
    Text(
        text = "${timeSlot?.let { "${it.date} | ${it.time}" } ?: stringResource(
            id = BadgeStrings.noTimeSlot)}", style = Headline.H6.roboto,
        color = if (timeSlot != null) Color.Unspecified else AppColors.primary,
        overflow = TextOverflow.Ellipsis, maxLines = 1)
}
