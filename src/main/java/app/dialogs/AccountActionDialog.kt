package app.dialogs

import android.content.Context
import de.mineto.app.R
import de.mineto.app.style.view.dialog.AppDialog

/** Tells that the action needs an account and offers to log in; [onLogin] runs only on the positive button. */
object AccountActionDialog {

    fun show(context: Context?, onLogin: () -> Unit) {
        AppDialog.showTitleAndDescription(
            context = context,
            title = context?.getString(R.string.account_dialog_title),
            description = context?.getString(R.string.account_dialog_description),
            clickActions = AppDialog.ClickActions(
                onPositiveClickText = context?.getString(R.string.account_dialog_login),
                onPositiveClickAction = onLogin,
                onNegativeClickText = context?.getString(R.string.dialog_cancel)
            )
        )
    }
}
