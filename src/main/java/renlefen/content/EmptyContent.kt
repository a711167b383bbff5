/*
 * Draws the screen shown when no card exists: a logo banner, a title and body text, and buttons to
 * scan a card or enter it by hand. The dialog state chooses at most one dialog: a scan error
 * dialog that can reopen the scanner, or an input dialog driven by the submit state. The scanner
 * action is shared by the primary button and the error dialog.
 */
package renlefen.content

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import app.benefits2.RenleFenOverviewActions
import app.benefits2.EmployeeCardViewModel.DialogState
import app.benefits2.EmployeeCardViewModel.SubmitState
import de.mineto.app.style.R
import de.mineto.app.style.composable.theme.text.Body
import de.mineto.app.style.composable.theme.text.Headline
import de.mineto.app.style.composable.values.AppColors
import de.mineto.app.style.composable.values.Dimensions
import de.mineto.app.style.composable.view.button.primary.PrimaryButton
import de.mineto.app.style.composable.view.button.secondary.SecondaryButton
import employeecard.dialogs.ScanErrorDialog
import employeecard.dialogs.EmployeeCardInputDialog
import ui.resources.DrawableIds
import ui.resources.RenleFenStrings
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource

@Composable
fun EmptyContent(
    inputState: SubmitState,
    dialogState: DialogState,
    actions: RenleFenOverviewActions,
    modifier: Modifier = Modifier
) {
    // Dialogs are emitted before the column. The else branch covers every other state, such as the
    // remove dialog used on the card screen, and draws nothing.
    when(dialogState) {
        is DialogState.ScanErrorDialog -> ScanErrorDialog(actions.dismissDialogAction, actions.openScannerAction)
        is DialogState.InputCardDialog -> {
            // inputState is read only by this dialog; the rest of the screen ignores it.
            EmployeeCardInputDialog(
                viewState = inputState,
                actions = actions.inputDialogActions
            )
        }
        else -> {}
    }

    // The caller's modifier applies only to this outer column. Inner elements start from a fresh
    // Modifier.
    Column(
        modifier = modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The banner fills the width on the same logo background colour as the card screen, padded
        // by SM_5 on all sides.
        Image(
            painter = painterResource(DrawableIds.primaryIcon),
            contentDescription = stringResource(R.string.empty_content_description),
            modifier = Modifier
                .fillMaxWidth()
                .background(AppColors.renleFenLogoBackground)
                .padding(Dimensions.Spacing.SM_5)
        )
        // Pads the text and buttons and puts an SM_2 gap between each child.
        Column(
            modifier = Modifier.padding(Dimensions.Spacing.SM_2),
            verticalArrangement = Arrangement.spacedBy(Dimensions.Spacing.SM_2),
            horizontalAlignment = Alignment.Start
        ) {
            // Center alignment works only inside each Text's own bounds. The Text itself is still
            // placed at the column's Start alignment.
            Text(
                text = stringResource(RenleFenStrings.emptyTitle),
                textAlign = TextAlign.Center,
                style = Headline.H3.mato
            )
            Text(
                text = stringResource(RenleFenStrings.emptyBody),
                textAlign = TextAlign.Center,
                style = Body.B1.regular
            )
            PrimaryButton(
                text = stringResource(RenleFenStrings.primaryButtonText),
                modifier = Modifier.fillMaxWidth(),
                onClick = actions.openScannerAction
            )
            // Both buttons stretch to the full width. The secondary one calls
            // openEnterDialogAction instead of the scanner.
            SecondaryButton(
                text = stringResource(RenleFenStrings.secondaryButtonText),
                modifier = Modifier.fillMaxWidth(),
                onClick = actions.openEnterDialogAction
            )
        }
    }
}
