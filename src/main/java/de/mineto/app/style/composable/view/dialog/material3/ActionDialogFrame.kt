/*
 * Shows a modal dialog whose card stacks caller content above one or two text-link action buttons.
 * ActionDialogFrame builds the Dialog, Card and padded Column, then passes the button data to
 * ActionDialogButtons. That function picks a row or column layout and draws each entry through
 * ActionDialogButton. The private default helpers supply padding, dismissal settings and a
 * positive button labelled from a string resource, so a caller can pass only the content lambda,
 * as Preview does.
 */
package de.mineto.app.style.composable.view.dialog.material3

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardColors
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CardElevation
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import de.mineto.app.style.R
import de.mineto.app.style.composable.values.AppColors
import de.mineto.app.style.composable.values.Dimensions
import de.mineto.app.style.composable.view.button.textlink.DefaultTextLink

/**
 * The positive button is always shown, while the negative one appears only when it is not null.
 */
@Composable
@Deprecated("Use SimpleAlertDialog instead", replaceWith = ReplaceWith("SimpleAlertDialog"))
fun ActionDialogFrame(
    modifier: Modifier = Modifier,
    innerPaddingValues: PaddingValues = defaultInnerPadding(),
    shape: Shape = RoundedCornerShape(Dimensions.Radius.S),
    elevation: CardElevation = CardDefaults.cardElevation(
        defaultElevation = Dimensions.Elevation.SM_2,
    ),
    colors: CardColors = CardDefaults.cardColors(
        containerColor = AppColors.background,
    ),
    properties: DialogProperties = defaultDialogProperties(),
    buttonArrangement: ActionDialogButtonArrangement = ActionDialogButtonArrangement.Horizontal,
    positiveButton: ActionDialogButtonData = defaultPositiveButtonData(),
    negativeButton: ActionDialogButtonData? = null,
    onDismiss: () -> Unit = {},
    content: @Composable () -> Unit,
) {
    // onDismiss is only a request. With the default empty lambda, back press or an outside tap
    // does not close the dialog unless the caller stops composing it.
    Dialog(
        onDismissRequest = onDismiss,
        properties = properties,
    ) {
        Card(
            modifier = modifier,
            shape = shape,
            colors = colors,
            elevation = elevation,
        ) {
            // Alignment.End pushes narrower children, such as short content, against the end edge
            // of the card.
            Column(
                modifier = Modifier.padding(
                    paddingValues = innerPaddingValues,
                ),
                verticalArrangement = Arrangement.spacedBy(
                    space = Dimensions.Spacing.SM_1,
                ),
                horizontalAlignment = Alignment.End,
            ) {
                // Content is emitted first so the buttons always sit below it, separated by the
                // SM_1 spacing.
                content()
                ActionDialogButtons(
                    primaryButton = positiveButton,
                    secondaryButton = negativeButton,
                    buttonArrangement = buttonArrangement,
                )
            }
        }
    }
}

@Composable
private fun ActionDialogButton(
    data: ActionDialogButtonData,
) {
    DefaultTextLink(
        text = data.text,
        onClick = {
            if (data.isEnabled) {
                data.onClick()
            }
        },
    )
}

@Composable
private fun ActionDialogButtons(
    primaryButton: ActionDialogButtonData,
    secondaryButton: ActionDialogButtonData?,
    buttonArrangement: ActionDialogButtonArrangement,
) {
    // Both branches place the secondary button before the primary one, so the positive action ends
    // up rightmost or lowest.
    when (buttonArrangement) {
        is ActionDialogButtonArrangement.Horizontal -> {
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The weighted spacer takes all free width, pushing both buttons to the end of the
                // row.
                Spacer(
                    modifier = Modifier.weight(1f),
                )
                secondaryButton?.let { button ->
                    ActionDialogButton(
                        data = button,
                    )
                }
                ActionDialogButton(
                    data = primaryButton,
                )
            }
        }

        is ActionDialogButtonArrangement.Vertical -> {
            // fillMaxWidth is needed so that CenterHorizontally centres the buttons across the
            // card instead of within the parent's End alignment.
            Column(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                secondaryButton?.let { button ->
                    ActionDialogButton(
                        data = button,
                    )
                }
                ActionDialogButton(
                    data = primaryButton,
                )
            }
        }
    }
}

@Composable
private fun Preview() {
    // Renders the frame with every default and empty content, so only the positive button shows.
    ActionDialogFrame(
        content = {},
    )
}

/**
 * Both back press and an outside tap route to onDismissRequest.
 */
private fun defaultDialogProperties(): DialogProperties {
    return DialogProperties(
        dismissOnBackPress = true,
        dismissOnClickOutside = true,
    )
}

private fun defaultInnerPadding(): PaddingValues {
    return with(Dimensions.Spacing) {
        // The bottom inset is smaller (SM_1) than the other three sides (SM_2).
        PaddingValues(
            start = SM_2,
            top = SM_2,
            end = SM_2,
            bottom = SM_1,
        )
    }
}

/**
 * This is marked Composable because stringResource needs a composition. That is why it can serve
 * as a default parameter value only inside a composable call.
 */
@Composable
private fun defaultPositiveButtonData(): ActionDialogButtonData {
    return ActionDialogButtonData(
        text = stringResource(
            id = R.string.action_dialog_on_positive_click_text_default,
        ),
    )
}
