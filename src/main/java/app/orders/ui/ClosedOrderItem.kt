/*
 * Renders one closed order as a clickable full-width column: a header with date and price, the
 * market type label, a small spacer, then a status line. That last line is either a cancelled
 * notice or the time slot sentence from ClosedOrderDate.
 */
package app.orders.ui

import model.Order
import model.OrderStatus
import res.ids.TextStyleIds
import de.mineto.app.style.composable.theme.text.Body
import de.mineto.app.style.composable.values.AppColors
import de.mineto.app.style.composable.values.Dimensions
import de.mineto.app.style.composable.view.spacer.VerticalSpacer
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource

@Composable
internal fun ClosedOrderItem(
    order: Order,
    onClick: (order: Order) -> Unit,
    modifier: Modifier = Modifier
) {
    // Padding comes after clickable, so the padded area is part of the tap target. A tap passes
    // the order itself.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .clickable(
                onClick = {
                    onClick(order)
                }
            )
            .padding(Dimensions.Spacing.SM_2),
    ) {
        // The header always shows, whatever the status or time slot.
        OrderHeader(order.date, order.price)

        MarketTypeText(
            marketType = order.marketType,
        )

        VerticalSpacer(
            Dimensions.Spacing.SM_0_5
        )

        // Copied to a local so the when below checks one read of the status.
        val status = order.status
        // Every FailureStatus subtype shows the cancelled text instead of a date. All other
        // statuses fall through to the time slot.
        when (status) {
            is OrderStatus.FailureStatus -> {
                Text(
                    text = stringResource(TextStyleIds.closedOrderCancelled),
                    modifier = Modifier.fillMaxWidth(),
                    style = Body.B2.regularWithColor(AppColors.closedOrdersCancelText)
                )
            }
            else -> {
                // With no time slot the column ends after the spacer, so a non-failed order
                // without a slot shows no status line.
                order.timeSlot?.let { date ->
                    ClosedOrderDate(
                        date,
                        order.serviceType
                    )
                }
            }
        }
    }
}
