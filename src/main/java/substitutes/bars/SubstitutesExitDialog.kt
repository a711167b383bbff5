/*
 * Draws a two-button dialog only while show is true. The positive button hides it and then
 * confirms. The negative button and any outside dismissal only call onDismiss.
 */
package substitutes.bars

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import de.mineto.app.R
import de.mineto.app.style.composable.theme.text.Body
import de.mineto.app.style.composable.values.Dimensions
import de.mineto.app.style.composable.view.dialog.ActionDialogButtonData
import de.mineto.app.style.composable.view.dialog.ActionDialogFrame

/**
 * Asked before the substitutes' pages are left: confirming skips the remaining pages to the overview,
 * dismissing stays on the page.
 */
@Composable
internal fun SubstitutesExitDialog(
    show: Boolean,
    onDismiss: () -> Unit,
    onConfirm: () -> Unit,
) {
    // Returning early composes nothing, so the caller controls visibility by flipping show.
    if (!show) return
    // The confirm click calls onDismiss before onConfirm, so the dialog is asked to hide before
    // the confirm action runs.
    ActionDialogFrame(
        cornerRadius = Dimensions.Radius.M,
        onDismissRequest = onDismiss,
        onPositiveButtonData = ActionDialogButtonData(
            text = stringResource(R.string.substitutes_exit_confirm),
            onClick = {
                onDismiss()
                onConfirm()
            },
        ),
        onNegativeButtonData = ActionDialogButtonData(
            text = stringResource(R.string.substitutes_exit_dismiss),
            onClick = onDismiss,
        ),
    ) {
        // The message body, inset horizontally by SM_2 inside the frame.
        Text(
            text = stringResource(R.string.substitutes_exit_message),
            style = Body.B1.regular,
            modifier = Modifier.padding(horizontal = Dimensions.Spacing.SM_2),
        )
    }
}
