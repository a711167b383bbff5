/*
 * Renders the cancel order modify confirmation as an action dialog. The positive button runs the
 * cancel callback. The negative button and any dismiss request both run the same dismiss callback,
 * so every non-confirming exit takes one path. The dialog body comes from
 * CancelOrderModifyDialogComposables.
 */
package app.ordermodify.cancel

import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import de.mineto.app.style.composable.values.Dimensions
import de.mineto.app.style.composable.view.dialog.ActionDialogButtonData
import de.mineto.app.style.composable.view.dialog.ActionDialogFrame
import de.mineto.app.style.composable.view.dialog.ButtonsArrangement
import ordermodify.StringResourceIds
import androidx.compose.ui.res.stringResource

@Composable
fun CancelOrderModifyDialogView(
    actions: CancelOrderModifyActions,
    modifier: Modifier = Modifier
) {
    // Height wraps the content, and animateContentSize animates any change in that height; buttons
    // are stacked vertically with the medium corner radius.
    ActionDialogFrame(
        modifier = modifier
            .wrapContentHeight()
            .animateContentSize(),
        onDismissRequest = actions.onDismissAction,
        onPositiveButtonData = ActionDialogButtonData(
            text = stringResource(StringResourceIds.cancel_order_modify_cancel_button),
            onClick = actions.onCancelOrderModifyAction
        ),
        onNegativeButtonData = ActionDialogButtonData(
            text = stringResource(StringResourceIds.cancel_order_modify_do_not_cancel_button),
            onClick = actions.onDismissAction
        ),
        cornerRadius = Dimensions.Radius.M,
        buttonsArrangement = ButtonsArrangement.Vertical,
        content = CancelOrderModifyDialogComposables.dialogContent
    )
}
