/*
 * Lays out one summary line: a label, an optional info icon button, and caller-supplied content
 * pushed to the far end.
 */
package ui.summary

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Info
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import de.mineto.app.style.composable.theme.text.Body
import de.mineto.app.style.composable.values.Dimensions

@Composable
fun SimpleSummaryRow(
    label: String,
    content: @Composable () -> Unit,
    modifier: Modifier = Modifier,
    onClick: (() -> Unit)? = null
) {
    // The row height is fixed to Dimensions.Size.MD_1 with horizontal padding only, and vertical
    // centering keeps label, icon and content on one line.
    Row(
        modifier = modifier
            .height(Dimensions.Size.MD_1)
            .padding(
                horizontal = Dimensions.Spacing.SM_2,
            ),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(label, style = Body.B1.regular)
        // The info button appears only when onClick is given, and its null contentDescription
        // leaves the icon unlabeled for accessibility services.
        if (onClick != null) {
            IconButton(onClick = onClick) {
                Icon(Icons.Outlined.Info, contentDescription = null)
            }
        }

        // The weighted Spacer takes all leftover width, so content sits at the row's end.
        Spacer(modifier = Modifier.weight(1f))

        content()
    }
}
