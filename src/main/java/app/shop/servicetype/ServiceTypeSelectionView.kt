/*
 * Lays out the pickup and delivery cards side by side and turns the single selectedServiceType
 * into each card's selected flag. As a result, at most one card shows as selected, and null or
 * UNKNOWN selects neither. Pickup clicks pass straight to onServiceTypeClick. Delivery clicks are
 * dropped while delivery is disabled.
 */
package app.shop.servicetype

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import app.market.DeliveryMode
import de.mineto.app.style.composable.values.AppColors
import de.mineto.app.style.composable.values.Dimensions

@Composable
fun ServiceTypeSelectionView(
    onServiceTypeClick: (DeliveryMode) -> Unit,
    selectedServiceType: DeliveryMode?,
    deliveryEnabled: Boolean,
    modifier: Modifier = Modifier
) {
    // The delivery card keeps its space but is invisible when delivery is not enabled
    val deliveryAlpha = if (deliveryEnabled) 1f else 0f

    // A height of IntrinsicSize.Min, combined with fillMaxHeight inside each card, makes both
    // cards as tall as the taller one.
    Row(
        modifier = modifier
            .background(AppColors.background)
            .fillMaxWidth()
            .height(IntrinsicSize.Min)
            .padding(
                start = Dimensions.Spacing.SM_2,
                end = Dimensions.Spacing.SM_2,
                bottom = Dimensions.Spacing.SM_2
            ),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Both cards take weight 1f and so split the width equally. Their inner SM_1 paddings add
        // up to a gap of twice SM_1 between them.
        ServiceTypeCard(
            serviceType = DeliveryMode.PICKUP,
            onClick = onServiceTypeClick,
            modifier = Modifier
                .weight(1f)
                .padding(end = Dimensions.Spacing.SM_1),
            selected = selectedServiceType == DeliveryMode.PICKUP
        )
        // Alpha only hides the card: it stays laid out, clickable and even marked selected if
        // selectedServiceType is DELIVERY. It is this lambda that keeps a hidden card from
        // reporting clicks.
        ServiceTypeCard(
            serviceType = DeliveryMode.DELIVERY,
            onClick = { if (deliveryEnabled) onServiceTypeClick(it) },
            modifier = Modifier
                .weight(1f)
                .padding(start = Dimensions.Spacing.SM_1)
                .alpha(deliveryAlpha),
            selected = selectedServiceType == DeliveryMode.DELIVERY
        )
    }
}
