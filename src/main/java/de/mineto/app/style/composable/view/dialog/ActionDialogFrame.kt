/*
 * Builds a modal dialog frame: a rounded, elevated card whose scrollable body shows caller content
 * followed by tertiary action buttons. ActionDialogFrame hosts the window and card, then passes
 * the button data and the chosen ButtonsArrangement to the private Buttons helper. Buttons lays
 * them out in a row or a column. The positive button is always drawn, with a default label from a
 * string resource. The negative button is drawn only when its data is non-null.
 */
package de.mineto.app.style.composable.view.dialog

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import de.mineto.app.style.R
import de.mineto.app.style.composable.values.AppColors
import de.mineto.app.style.composable.values.Dimensions
import de.mineto.app.style.composable.view.button.tertiary.TertiaryButtonCentered

@Deprecated(
    message = "Use SimpleAlertDialog instead",
    replaceWith = ReplaceWith("SimpleAlertDialog")
)
/**
 * By default, both back press and an outside tap request dismissal, but onDismissRequest is a
 * no-op. The dialog stays on screen until the caller stops composing it, so callers that want
 * dismissal must pass a handler that removes it.
 */
@Composable
fun ActionDialogFrame(
    modifier: Modifier = Modifier,
    cornerRadius: Dp = Dimensions.Radius.S,
    elevation: Dp = Dimensions.Elevation.SM_2,
    properties: DialogProperties = DialogProperties(
        dismissOnBackPress = true,
        dismissOnClickOutside = true
    ),
    buttonsArrangement: ButtonsArrangement = ButtonsArrangement.Horizontal,
    onDismissRequest: () -> Unit = {},
    onPositiveButtonData: ActionDialogButtonData = ActionDialogButtonData(
        text = stringResource(R.string.action_dialog_on_positive_click_text_default)
    ),
    onNegativeButtonData: ActionDialogButtonData? = null,
    content: @Composable () -> Unit
) {
    // Dialog calls onDismissRequest for whichever of back press or outside click the properties
    // enable.
    Dialog(
        onDismissRequest = onDismissRequest,
        properties = properties
    ) {
        Card(
            modifier = modifier,
            shape = RoundedCornerShape(cornerRadius),
            colors = CardDefaults.cardColors(
                containerColor = AppColors.background
            ),
            elevation = CardDefaults.cardElevation(
                defaultElevation = elevation
            )
        ) {
            // The scroll state is remembered, so the position survives recomposition. Content and
            // buttons share one scrolling column, so long content can push the buttons out of view
            // until the user scrolls.
            Column(
                modifier = Modifier
                    .padding(
                        start = Dimensions.Spacing.SM_2,
                        top = Dimensions.Spacing.SM_2,
                        end = Dimensions.Spacing.SM_2,
                        bottom = Dimensions.Spacing.SM_1
                    )
                    .verticalScroll(remember { ScrollState(0) }),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // Content comes first and the buttons always follow it in the same column.
                content()

                Buttons(
                    onPositiveButtonData = onPositiveButtonData,
                    onNegativeButtonData = onNegativeButtonData,
                    arrangement = buttonsArrangement
                )
            }
        }
    }
}

@Composable
private fun Buttons(
    onPositiveButtonData: ActionDialogButtonData,
    onNegativeButtonData: ActionDialogButtonData?,
    arrangement: ButtonsArrangement,
) {
    // Each arrangement places the two buttons in a different order.
    when (arrangement) {
        is ButtonsArrangement.Horizontal -> {
            Row(
                modifier = Modifier.padding(top = Dimensions.Spacing.SM_1),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.Top
            ) {
                // This is the only weighted child, so it takes all width the Row has left after
                // the buttons and pushes them to the end. The 0.2 value would matter only against
                // other weights, and there are none.
                Spacer(modifier = Modifier.weight(0.2f))
                // In the horizontal layout the negative button sits left of the positive one. When
                // the negative data is null, only the positive button follows the spacer.
                onNegativeButtonData?.run {
                    TertiaryButtonCentered(
                        text = text,
                        onClick = onClick,
                        modifier = Modifier.wrapContentWidth(),
                        isEnabled = isEnabled,
                        showLoading = showLoading,
                        innerPaddingHorizontal = Dimensions.Spacing.SM_1,
                    )
                }
                // Both horizontal buttons share the same reduced inner padding, so their sizes
                // match.
                TertiaryButtonCentered(
                    text = onPositiveButtonData.text,
                    onClick = onPositiveButtonData.onClick,
                    modifier = Modifier.wrapContentWidth(),
                    isEnabled = onPositiveButtonData.isEnabled,
                    showLoading = onPositiveButtonData.showLoading,
                    innerPaddingHorizontal = Dimensions.Spacing.SM_1
                )
            }

        }

        is ButtonsArrangement.Vertical -> {
            // Full width plus End alignment right-aligns the stacked buttons. Here the positive
            // button is on top, the reverse of the horizontal order, and the default inner padding
            // applies.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = Dimensions.Spacing.SM_1),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.End
            ) {
                TertiaryButtonCentered(
                    text = onPositiveButtonData.text,
                    isEnabled = onPositiveButtonData.isEnabled,
                    showLoading = onPositiveButtonData.showLoading,
                    onClick = onPositiveButtonData.onClick
                )
                onNegativeButtonData?.run {
                    TertiaryButtonCentered(
                        text = text,
                        isEnabled = isEnabled,
                        showLoading = showLoading,
                        onClick = onClick
                    )
                }
            }
        }
    }

}

@Composable
@Preview
private fun Preview() {
    // The preview renders only an empty Scaffold and never shows the dialog.
    Scaffold {

    }
}
