package de.mineto.app.style.composable.view.dialog

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight

import de.mineto.app.style.R
import de.mineto.app.style.composable.theme.text.Body
import de.mineto.app.style.composable.theme.text.Headline
import de.mineto.app.style.composable.values.Dimensions

/**
 * Creates a dialog that informs the user, that he is about to leave the application.
 *
 * @param onDismiss method, meant to be triggered when user dismisses the dialog.
 * @param onLeaveApp method, meant to be triggered when user approves the dialog.
 * @param modifier A [Modifier] chain, allowing adjustment to the body of the text contained
 * inside the body
 */
@Composable
public fun LeaveAppDialog(
    onDismiss: () -> Unit,
    onLeaveApp: () -> Unit,
    modifier: Modifier = Modifier
) {
    val radius = Dimensions.Radius.M
    val buttonPositive = ActionDialogButtonData(
            text = stringResource(R.string.leaving_app_dialog_positive_button_text),
            onClick = onLeaveApp
    )
    val buttonNegative = ActionDialogButtonData(
            text = stringResource(R.string.leaving_app_dialog_negative_button_text),
            onClick = onDismiss
    )
    // onDismiss serves as both the frame's dismiss handler and the negative button action, so
    // dismissing and tapping the negative button have the same effect.
    ActionDialogFrame(
            cornerRadius = radius,
            onDismissRequest = onDismiss,
            onPositiveButtonData = buttonPositive,
            onNegativeButtonData = buttonNegative
    ) {
        // The caller's modifier applies to this Column, not to the frame, so it adjusts only the
        // text body; the horizontal padding is chained after it.
        Column(
                modifier = modifier.padding(
                        horizontal = Dimensions.Spacing.SM_2
                ),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
        ) {
            // The bottom padding uses the same SM_2 step as the horizontal padding.
            Text(
                    modifier = Modifier.padding(
                            bottom = Dimensions.Spacing.SM_2
                    ),
                    text = stringResource(R.string.leaving_app_dialog_title),
                    style = Headline.H3.mato.copy(
                            fontWeight = FontWeight.Bold
                    )
            )
            Text(
                    text = stringResource(R.string.leaving_app_dialog_description),
                    style = Body.B1.regular
            )
        }
    }
}
