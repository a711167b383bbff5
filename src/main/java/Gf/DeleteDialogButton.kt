/*
 * Draws a text-only button for the delete dialog, with the app background as its container color
 * and the primary color for its label, passing clicks to onClick.
 */
package Gf

import androidx.compose.runtime.Composable
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.TextButton
import androidx.compose.material3.Text
import de.mineto.app.style.composable.values.AppColors

@Composable
internal fun DeleteDialogButton(text: String, onClick: () -> Unit) {
    TextButton(
        onClick = onClick,
        colors = ButtonDefaults.buttonColors(
            containerColor = AppColors.background,
            contentColor = AppColors.primary
        )
    ) {
        Text(text = text)
    }
}
