/*
 * Renders one open order as an outlined card with a header showing time and price, the market type
 * and an optional time-slot line. Selection is worked out again on each recomposition by comparing
 * openOrder.id with orderId?.value, so a null orderId leaves every card unselected. A selected
 * card gets the accent border and an extra tracking-id label below the other rows. Tapping the
 * card passes the order's id to actions.onClick, and the card keeps no state of its own.
 */
package app.orders.ui

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.OutlinedCard
import androidx.compose.material3.Text
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import de.mineto.app.style.composable.values.AppColors
import de.mineto.app.style.composable.values.Dimensions
import de.mineto.app.style.composable.view.spacer.VerticalSpacer
import app.address.text.OrderId
import app.purchases.R
import model.Order
import orders.state.OrdersActions
import de.mineto.app.style.composable.theme.text.Body

@Composable
fun OpenOrderItem(
    openOrder: Order,
    orderId: OrderId?,
    actions: OrdersActions.OpenOrderActions,
    modifier: Modifier = Modifier,
) {
    // The order matching the given id is highlighted
    val isSelected = openOrder.id == orderId?.value

    // Selection changes only the border color here; the border width, corner radius and container
    // color are the same in both cases.
    val borderColor = if (isSelected) {
        AppColors.openOrder
    } else {
        AppColors.borderTertiary
    }

    OutlinedCard(
        colors = CardDefaults.outlinedCardColors(
            containerColor = AppColors.surface,
        ),
        border = BorderStroke(
            width = Dimensions.Border.S,
            color = borderColor,
        ),
        shape = RoundedCornerShape(Dimensions.Radius.L),
        modifier = modifier
            .padding(horizontal = Dimensions.Spacing.SM_2)
            .fillMaxWidth(),
    ) {
        // The click handler sits on the inner Column, so the outer horizontal padding from the
        // card modifier is not tappable. The inner padding comes after clickable, so it falls
        // inside the tappable area.
        Column(
            modifier = Modifier
                .clickable(onClick = { actions.onClick(openOrder.id) })
                .padding(Dimensions.Spacing.SM_2),
        ) {
            OrderHeader(
                date = openOrder.date,
                price = openOrder.price,
            )

            MarketTypeText(openOrder.marketType)

            // The spacer and the time-slot line appear only when the order has a time slot, so
            // orders without one show no extra gap.
            openOrder.timeSlot?.let { timeSlot ->
                VerticalSpacer(Dimensions.Spacing.SM_0_25)
                OpenOrderTimeSlot(
                    timeSlot = timeSlot,
                    serviceType = openOrder.serviceType,
                )
            }

            // The tracking-id label is added only for the selected order and gets a larger spacer
            // above it than the time-slot line.
            if (isSelected) {
                VerticalSpacer(Dimensions.Spacing.SM_2)
                Text(
                    text = stringResource(R.string.trackingId),
                    modifier = Modifier
                        .background(AppColors.buttonInactive, RoundedCornerShape(Dimensions.Radius.M))
                        .fillMaxWidth()
                        .padding(vertical = Dimensions.Spacing.SM_2),
                    color = AppColors.onBackground,
                    fontWeight = FontWeight.Medium,
                    textAlign = TextAlign.Center,
                    style = Body.B2.regular,
                )
            }
        }
    }
}
