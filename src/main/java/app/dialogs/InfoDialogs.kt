/*
 * Shows a general info dialog with a title, a description and one positive button whose action
 * does nothing by default.
 */
package app.dialogs

import android.content.Context
import resources.StringResources
import de.mineto.app.style.view.dialog.AppDialog

object InfoDialogs {

    fun showInfoDialog(
        context: Context?,
        onPositive: () -> Unit = {}
    ) {
        // With a null context, every string passed below is also null.
        AppDialog.showTitleAndDescription(
            context = context,
            title = context?.getString(StringResources.info_dialog_title),
            description = context?.getString(StringResources.info_dialog_description),
            clickActions = AppDialog.ClickActions(
                onPositiveClickText = context?.getString(StringResources.info_dialog_positive_button),
                onPositiveClickAction = onPositive
            )
        )
    }

}
