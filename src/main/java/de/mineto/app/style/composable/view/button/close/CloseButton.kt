/*
 * Draws a clear icon from R.drawable.ic_clear inside an IconButton. The caller's modifier and
 * click handler go to the button, and the tint and content description go to the icon.
 */
package de.mineto.app.style.composable.view.button.close

import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import de.mineto.app.style.R
import de.mineto.app.style.composable.values.AppColors

@Composable
fun CloseButton(
    onClick: () -> Unit,
    contentDescription: String?,
    modifier: Modifier = Modifier,
    tint: Color = AppColors.secondary
) {
    IconButton(
        modifier = modifier,
        onClick = onClick
    ) {
        // A null contentDescription leaves the icon without an accessibility label. When no tint
        // is given, the icon uses AppColors.secondary.
        Icon(
            painter = painterResource(R.drawable.ic_clear),
            contentDescription = contentDescription,
            tint = tint
        )
    }
}

@Composable
@Preview
private fun Preview() {
    // Previews the button with no label and a click handler that does nothing.
    CloseButton(contentDescription = null, onClick = {})
}
