/*
 * Draws one cell of the left range column, showing the level's label resource as body text. The
 * background comes from TableSelectionModifier, which is given the selection flag and a shape
 * rounded only at the start corners.
 */
package dratatec.table

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.checkout.dratatec.DockViewModel
import de.mineto.app.style.composable.theme.text.Body
import de.mineto.app.style.composable.values.Dimensions
import selection.TableSelectionModifier

@Composable
fun DrataTecInfoTableRangeCell(level: DockViewModel, isSelected: Boolean, modifier: Modifier = Modifier) {
    // Unlike the deposit cell, this passes a fresh Modifier to selectedRowModifier; the caller's
    // modifier goes to the inner Text instead.
    Box(
        modifier = TableSelectionModifier
            .selectedRowModifier(
                Modifier,
                isSelected,
                // Left-hand column: only the outer (start) corners are rounded
                RoundedCornerShape(topStart = Dimensions.Radius.M, bottomStart = Dimensions.Radius.M)
            )
            .padding(horizontal = Dimensions.Spacing.SM_1),
        contentAlignment = Alignment.CenterStart
    ) {
        // The label comes only from level.labelRes, so the text is fixed per level and never
        // depends on the price.
        Text(
            text = stringResource(id = level.labelRes),
            modifier = modifier,
            style = Body.B1.regular
        )
    }
}
