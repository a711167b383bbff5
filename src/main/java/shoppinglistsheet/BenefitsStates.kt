/*
 * Shows two full-width tappable rows stacked in a column, one for the checked items and one for
 * all items. Each row runs its delete callback first and then onDismiss, so the caller's sheet
 * closes only after the delete has been requested.
 */
package shoppinglistsheet

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import de.mineto.app.R

/**
 * The shopping list's delete sheet: delete the ticked-off items (not while the list has none, [isReadOnly]) or all
 * items; each choice closes the sheet.
 */
@Composable
fun BenefitsStates(
    isReadOnly: Boolean,
    deleteAll: () -> Unit,
    deleteChecked: () -> Unit,
    onDismiss: () -> Unit,
) {
    // The vertical padding frames both rows, and each row spans the full width so its whole line
    // is tappable.
    Column(Modifier.fillMaxWidth().padding(vertical = 8.dp)) {
        // When isReadOnly is true the text is grey and clickable is disabled, so neither
        // deleteChecked nor onDismiss can fire from this row. Padding comes after clickable, so
        // the padded area is part of the touch target.
        Text(
            text = stringResource(R.string.shopping_list_delete_checked),
            color = if (isReadOnly) Color.Gray else Color.Unspecified,
            modifier = Modifier
                .fillMaxWidth()
                .clickable(enabled = !isReadOnly) { deleteChecked(); onDismiss() }
                .padding(16.dp),
        )
        // This row has no enabled flag, so it stays tappable even when isReadOnly is true.
        Text(
            text = stringResource(R.string.shopping_list_delete_all),
            modifier = Modifier
                .fillMaxWidth()
                .clickable { deleteAll(); onDismiss() }
                .padding(16.dp),
        )
    }
}
