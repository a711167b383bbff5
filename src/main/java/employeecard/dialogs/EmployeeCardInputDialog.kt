/*
 * Shows a dialog where the user types an employee card value and then confirms or cancels it. The
 * typed text is held locally, and the submit outcome comes from outside as a SubmitState.
 * Confirming, by the button or by the keyboard's done action, passes the current text to
 * onEmployeeCardEntered. Cancelling and a dismiss request both call onDismissAction. While the
 * state is ShowFailure, confirm is disabled, the text takes the failure color and an error line
 * fades in; typing again calls onResetInput so the caller can leave that state.
 */
package employeecard.dialogs

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.animateContentSize
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.sp
import app.benefits2.EmployeeCardViewModel.SubmitState
import de.mineto.app.style.composable.theme.text.Body
import de.mineto.app.style.composable.theme.text.Headline
import de.mineto.app.style.composable.values.AppColors
import de.mineto.app.style.composable.values.Dimensions
import de.mineto.app.style.composable.view.dialog.ActionDialogButtonData
import de.mineto.app.style.composable.view.dialog.ActionDialogFrame
import de.mineto.app.style.view.input.VoucherDialogTextInput
import ui.resources.RenleFenStrings

@Composable
fun EmployeeCardInputDialog(
    viewState: SubmitState,
    actions: InputDialogActions,
    modifier: Modifier = Modifier
) {
    // The text lives only in this composition through remember, so it starts empty each time the
    // dialog enters the composition, and nothing here clears it after a submit.
    var inputText by remember { mutableStateOf("") }
    // Confirming needs a non-blank input and no failure currently shown
    val isConfirmEnabled = inputText.isNotEmpty() && inputText.isNotBlank() && viewState !is SubmitState.ShowFailure
    // The dismiss request and the negative button go to the same onDismissAction, so the caller
    // cannot tell a cancel click from a dismiss request.
    ActionDialogFrame(
        modifier = modifier.wrapContentWidth().animateContentSize(),
        onDismissRequest = actions.onDismissAction,
        onNegativeButtonData = ActionDialogButtonData(
            text = stringResource(id = RenleFenStrings.employee_card_input_cancel),
            onClick = actions.onDismissAction
        ),
        onPositiveButtonData = ActionDialogButtonData(
            text = stringResource(id = RenleFenStrings.employee_card_input_confirm),
            onClick = {
                actions.onEmployeeCardEntered(inputText)
            },
            isEnabled = isConfirmEnabled
        ),
        content = {
            Text(
                text = stringResource(id = RenleFenStrings.employee_card_input_title),
                style = Headline.H3.mato
            )
            VoucherDialogTextInput(
                onTextUpdated = { newText ->
                    inputText = newText
                    if (viewState is SubmitState.ShowFailure) actions.onResetInput()
                },
                onDone = {
                    if (isConfirmEnabled) {
                        // The done action repeats the button's guard, so the keyboard cannot
                        // submit what the button would refuse; for example, input of two spaces,
                        // or any text while a failure is shown, is ignored.
                        actions.onEmployeeCardEntered(
                            inputText
                        )
                    }
                },
                modifier = Modifier.fillMaxWidth().wrapContentHeight().padding(top = Dimensions.Spacing.SM_1),
                textColor = when(viewState) {
                    is SubmitState.ShowSuccess -> {
                        // Text color follows the submit state: the success color for ShowSuccess,
                        // the failure color for ShowFailure and the primary text color for every
                        // other state.
                        AppColors.success
                    }
                    is SubmitState.ShowFailure -> {
                        AppColors.failure
                    }
                    else -> {
                        AppColors.textPrimary
                    }
                },
                contentHint = stringResource(id = RenleFenStrings.employee_card_input_placeholder)
            )
            Box(
                modifier = Modifier
                    .padding(top = Dimensions.Spacing.SM_0_5)
                    .defaultMinSize(minHeight = Dimensions.Spacing.MD_1)
                    .animateContentSize(),
                contentAlignment = Alignment.Companion.BottomCenter
            ) {
                // The error line is visible only for ShowFailure. The surrounding Box reserves a
                // minimum height, and animateContentSize smooths any growth beyond it, for example
                // when the message wraps to its two-line maximum.
                AnimatedVisibility(
                    visible = viewState is SubmitState.ShowFailure,
                    enter = fadeIn(),
                    exit = fadeOut()
                ) {
                    Text(
                        text = stringResource(id = RenleFenStrings.employee_card_input_error),
                        fontSize = 12.sp,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 2,
                        style = Body.B2.regularPrimary
                    )
                }
            }
        }
    )
}
