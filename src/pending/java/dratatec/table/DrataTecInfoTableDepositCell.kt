/*
 * Draws one deposit row of the table: text showing the level's bag count and formatted deposit,
 * followed by a check icon when the row is selected. The selection background comes from
 * TableSelectionModifier with a shape rounded only at the end corners. Paired with the
 * start-rounded range cell in the left column, this keeps the highlight's rounded ends on the
 * table's outer edges.
 */
package dratatec.table

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import app.checkout.dratatec.DockViewModel
import resources.CheckoutIcons
import resources.StringIds
import app.mappers.PriceFormatter3
import de.mineto.app.style.composable.theme.text.Body
import de.mineto.app.style.composable.values.Dimensions
import selection.TableSelectionModifier

@Composable
fun DrataTecInfoTableDepositCell(level: DockViewModel, isSelected: Boolean, modifier: Modifier = Modifier) {
    // The caller's modifier goes into selectedRowModifier, and the end padding is chained after
    // it, so the padding lies inside any background that call adds.
    Row(
        modifier = TableSelectionModifier
            .selectedRowModifier(
                modifier,
                isSelected,
                // Right-hand column: only the outer (end) corners are rounded
                RoundedCornerShape(
                    topEnd = Dimensions.Radius.M,
                    bottomEnd = Dimensions.Radius.M
                )
            )
            .padding(end = Dimensions.Spacing.SM_1),
        horizontalArrangement = Arrangement.spacedBy(Dimensions.Spacing.SM_2),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The string resource receives two format arguments, the bag count and the formatted
        // deposit. A weight of 1f gives the text the row's free width and pushes the icon to the
        // end.
        Text(
            stringResource(
                id = StringIds.reusable_bag_table_deposit_value,
                level.bagCount,
                PriceFormatter3.formatPrice(level.deposit)
            ),
            modifier = Modifier.weight(1f),
            style = Body.B1.regular
        )
        // An unselected row draws no icon, so the text keeps the full width.
        if (isSelected) {
            // A null content description marks the icon as decorative for accessibility services.
            Image(
                painterResource(id = CheckoutIcons.check_circle),
                null,
                modifier = Modifier.size(Dimensions.ICON)
            )
        }
    }
}
