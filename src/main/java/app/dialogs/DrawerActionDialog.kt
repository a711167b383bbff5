/*
 * Shows the logout confirmation dialog, with its title, description and button texts read from the
 * given context.
 */
package app.dialogs

import android.content.Context
import de.mineto.app.R
import de.mineto.app.style.view.dialog.AppDialog

/** Asks before logging out from the side drawer; [onConfirm] runs only on the positive button. */
object DrawerActionDialog {

    fun show(context: Context?, onConfirm: () -> Unit) {
        // A null context passes null for every text. Only the positive button gets an action; the
        // cancel button is given text alone.
        AppDialog.showTitleAndDescription(
            context = context,
            title = context?.getString(R.string.logout_dialog_title),
            description = context?.getString(R.string.logout_dialog_description),
            clickActions = AppDialog.ClickActions(
                onPositiveClickText = context?.getString(R.string.logout_dialog_confirm),
                onPositiveClickAction = onConfirm,
                onNegativeClickText = context?.getString(R.string.dialog_cancel)
            )
        )
    }
}
