package app.list.dialog

import android.content.Context
import resources.StringResources
import de.mineto.app.style.view.dialog.AppDialog

/**
 * Dialog for confirming list deletion.
 */
object DeleteListDialog {

    /**
     * Shows a confirmation dialog for deleting a list.
     *
     * @param context Android context for dialog
     * @param name Name of the list being deleted
     * @param onDelete Callback invoked when user confirms deletion
     */
    fun showDeleteConfirmation(
        context: Context,
        name: String,
        onDelete: () -> Unit
    ) {
        // onDelete runs only from the positive button. The list name fills the confirmation
        // message's format argument.
        AppDialog.buildAlertDialog(
            context = context,
            title = context.getString(StringResources.dialog_title_delete_list),
            description = context.getString(StringResources.dialog_message_delete_confirmation, name),
            clickActions = AppDialog.ClickActions(
                onPositiveClickText = context.getString(StringResources.dialog_button_delete),
                onPositiveClickAction = { onDelete() },
                onNegativeClickText = context.getString(StringResources.dialog_button_cancel)
            )
        ).show()
    }
}
