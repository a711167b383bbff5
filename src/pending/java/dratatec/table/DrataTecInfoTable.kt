/*
 * Lays out a two-column table with one row per DockViewModel value: the left column holds each
 * level's range label and the right column its deposit. Both columns walk the same list in the
 * same order, so row i on the left matches row i on the right. A row is marked selected when that
 * level's isPriceInRange returns true for the given price. Both columns use identical header
 * padding and spacing, so their rows line up when the cells are equally tall.
 */
package dratatec.table

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.address.text.Price
import app.checkout.dratatec.DockViewModel
import resources.StringIds
import de.mineto.app.style.composable.values.Dimensions

@Composable
fun DrataTecInfoTable(price: Price?, modifier: Modifier = Modifier) {
    // Fetched once and shared by both loops, so both columns list the levels in the same order.
    val levels = DockViewModel.values()
    Row(modifier = modifier, horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top) {
        // The weight makes the left column take all remaining width; the right column is only as
        // wide as its content.
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.spacedBy(Dimensions.Spacing.SM_1),
            horizontalAlignment = Alignment.Start
        ) {
            DrataTecInfoTableHeaderCell(
                stringResource(id = StringIds.reusable_bag_table_range_header),
                Modifier
                    .fillMaxWidth()
                    .padding(bottom = Dimensions.Spacing.SM_1)
            )
            // A null price is passed on as is, and isPriceInRange alone decides whether any row is
            // then selected.
            for (level in levels) {
                DrataTecInfoTableRangeCell(
                    level = level,
                    isSelected = level.isPriceInRange(price)
                )
            }
        }

        // This column's height comes from its maximum intrinsic height rather than from the row's
        // constraints.
        Column(
            modifier = Modifier.height(IntrinsicSize.Max),
            verticalArrangement = Arrangement.spacedBy(Dimensions.Spacing.SM_1),
            horizontalAlignment = Alignment.Start
        ) {
            DrataTecInfoTableHeaderCell(
                stringResource(StringIds.reusable_bag_table_deposit_header),
                Modifier.padding(bottom = Dimensions.Spacing.SM_1)
            )
            // Uses the same selection test as the left loop, so both halves of a row are
            // highlighted together.
            for (level in levels) {
                DrataTecInfoTableDepositCell(
                    level = level,
                    isSelected = level.isPriceInRange(price)
                )
            }
        }
    }
}
