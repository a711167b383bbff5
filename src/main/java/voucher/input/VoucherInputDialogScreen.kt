/*
 * Renders a voucher code entry dialog whose buttons, field colours and error line follow a
 * validation state collected from a StateFlow, while the typed text lives in local Compose state.
 * Both the Save button and the keyboard Done action hand the text to onSaveVoucherAction, and both
 * require non-blank text with no failure showing. Editing the text after a failure calls
 * onResetInput, and a failure message fades in below the field.
 */
package voucher.input

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.animateContentSize
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.sp
import de.mineto.app.style.composable.extensions.testableId
import de.mineto.app.style.composable.theme.text.Body
import de.mineto.app.style.composable.theme.text.Headline
import de.mineto.app.style.composable.values.AppColors
import de.mineto.app.style.composable.values.Dimensions
import de.mineto.app.style.composable.view.dialog.ActionDialogButtonData
import de.mineto.app.style.composable.view.dialog.ActionDialogFrame
import de.mineto.app.style.view.input.VoucherDialogTextInput
import kotlinx.coroutines.flow.StateFlow
import app.voucher4.VouchersInputViewModel.UiState as VoucherInputViewState
import vouchers.R

@Composable
fun VoucherInputDialogScreen(
    stateFlow: StateFlow<VoucherInputViewState>,
    actions: VoucherDialogActions,
    modifier: Modifier = Modifier
) {
    // Each new value emitted by the flow recomposes the dialog, so every state-dependent property
    // below updates together.
    val validationState by stateFlow.collectAsState()
    // The text is held only in this composition; remember keeps it across recompositions but not
    // across a configuration change.
    var input by remember { mutableStateOf("") }
    // For example, "   " or any text while ShowFailure is current leaves saving disabled.
    val saveEnabled = input.isNotEmpty() && input.isNotBlank() && validationState !is VoucherInputViewState.ShowFailure

    // Dismissing from outside the dialog and pressing Cancel both route to the same
    // onDismissAction.
    ActionDialogFrame(
        onDismissRequest = actions.onDismissAction,
        onPositiveButtonData = ActionDialogButtonData(
            text = stringResource(id = R.string.voucher_input_dialog_save),
            showLoading = validationState is VoucherInputViewState.Loading,
            isEnabled = saveEnabled
        ) {
            // Sends the text as it is at click time, without trimming.
            actions.onSaveVoucherAction(input)
        },
        onNegativeButtonData = ActionDialogButtonData(
            text = stringResource(id = R.string.voucher_input_dialog_cancel),
            onClick = actions.onDismissAction
        ),
        modifier = modifier
            .wrapContentSize()
            .animateContentSize()
    ) {
        // The title, field and error line are passed as content to ActionDialogFrame, between its
        // buttons.
        Text(
            text = stringResource(id = R.string.voucher_input_dialog_title),
            style = Headline.H3.mato
        )
        // The field is disabled while Loading so the text cannot change while a save is in
        // progress.
        VoucherDialogTextInput(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .padding(top = Dimensions.Spacing.SM_1)
                .testableId(R.string.voucher_input_dialog_input),
            contentHint = stringResource(id = R.string.voucher_input_dialog_label),
            enabled = validationState !is VoucherInputViewState.Loading,
            borderColor = when (validationState) {
                is VoucherInputViewState.ShowSuccess -> AppColors.success
                is VoucherInputViewState.ShowFailure -> AppColors.failure
                else -> AppColors.textPrimary
            },
            textColor = when (validationState) {
                is VoucherInputViewState.ShowSuccess,
                VoucherInputViewState.Input,
                VoucherInputViewState.Loading -> AppColors.textPrimary
                is VoucherInputViewState.ShowFailure -> AppColors.failure
            },
            onTextUpdated = {
                input = it
                if (validationState is VoucherInputViewState.ShowFailure) {
                    // Calls the reset action only on edits made while a failure is shown, so
                    // ordinary typing does not trigger it.
                    actions.onResetInput()
                }
            },
            onDone = {
                if (saveEnabled) {
                    // Done bypasses the button's isEnabled, so the same saveEnabled check is
                    // repeated here.
                    actions.onSaveVoucherAction(input)
                }
            }
        )
        // Copied into a plain local because validationState is a delegated property, which Kotlin
        // cannot smart cast; the copy lets the branch below read voucherData.
        val currentState = validationState
        // The minimum height reserves room for the error line so the dialog does not jump when it
        // appears, and animateContentSize smooths any further growth.
        Box(
            modifier = Modifier
                .padding(top = Dimensions.Spacing.SM_0_5)
                .defaultMinSize(minHeight = Dimensions.Spacing.MD_1)
                .animateContentSize()
        ) {
            // The error line stays composed while it fades out, after the state has already left
            // ShowFailure.
            AnimatedVisibility(
                visible = currentState is VoucherInputViewState.ShowFailure,
                enter = fadeIn(),
                exit = fadeOut()
            ) {
                // Falls back to an empty string during that fade-out, when voucherData is no
                // longer reachable.
                Text(
                    text = if (currentState is VoucherInputViewState.ShowFailure) {
                        // Uses the description and falls back to the title when the description is
                        // null.
                        currentState.voucherData.description ?: currentState.voucherData.title
                    } else {
                        ""
                    },
                    fontSize = 12.sp,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2,
                    style = Body.B2.regularPrimary
                )
            }
        }
    }
}
