/*
 * Shows a dialog explaining the delivery area. The positive button runs the caller's change
 * action, and onShown is handed on as the dialog's shown callback.
 */
package app.dialogs

import android.content.Context
import resources.StringResources
import de.mineto.app.style.view.dialog.AppDialog

object DeliveryAreaDialog {

    fun showDeliveryAreaDialog(
        context: Context,
        onChangeDeliveryAreaClick: () -> Unit,
        onShown: () -> Unit
    ) {
        // Only the text of the neutral button is given here; no neutral click action is passed.
        AppDialog.showTitleAndDescription(
            context = context,
            title = context.getString(StringResources.delivery_area_dialog_title),
            description = context.getString(StringResources.delivery_area_dialog_description),
            clickActions = AppDialog.ClickActions(
                onPositiveClickText = context.getString(StringResources.delivery_area_dialog_change_button),
                onPositiveClickAction = onChangeDeliveryAreaClick,
                onNeutralClickText = context.getString(StringResources.delivery_area_dialog_neutral_button)
            ),
            dialogShown = onShown
        )
    }

}
