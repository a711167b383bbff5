/*
 * Resolves a title and a description from string resources and shows them in an AppDialog with one
 * positive button, whose label is a fixed resource and whose action defaults to doing nothing.
 */
package dialog2

import android.content.Context
import androidx.annotation.StringRes
import de.mineto.app.style.R
import de.mineto.app.style.view.dialog.AppDialog

object TimeoutDialogHelper {
    fun showDialog(
        context: Context,
        @StringRes dialogTitle: Int,
        @StringRes dialogDescription: Int,
        onPositive: () -> Unit = {}
    ) {
        // getString throws Resources.NotFoundException if either id does not name a string
        // resource.
        AppDialog.showTitleAndDescription(
            context = context,
            title = context.getString(dialogTitle),
            description = context.getString(dialogDescription),
            clickActions = AppDialog.ClickActions(
                onPositiveClickText = context.getString(R.string.dialog_order_timeout_ok_button),
                onPositiveClickAction = onPositive
            )
        )
    }
}
