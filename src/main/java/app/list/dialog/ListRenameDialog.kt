package app.list.dialog

import android.content.Context
import resources.StringResources

/**
 * Dialog for renaming an existing list.
 */
object ListRenameDialog {

    /**
     * Shows a rename dialog for an existing list.
     *
     * @param context Android context for dialog
     * @param existingTitle Current name of the list
     * @param onNewListName Callback invoked with new name
     */
    fun showRenameDialog(
        context: Context,
        existingTitle: String,
        onNewListName: (String) -> Unit
    ) {
        // Prefilling focuses the field and puts the cursor after the existing name, ready for
        // editing.
        val listNameView = ListNameView(context).apply {
            setListName(existingTitle)
        }

        // onNewListName receives the field text when the rename button is pressed.
        val dialog = ListDialogs.createListNameDialog(
            context = context,
            title = context.getString(StringResources.dialog_title_rename_list),
            contentView = listNameView,
            clickActions = ListDialogs.ClickActions(
                onPositiveClickText = context.getString(StringResources.dialog_button_rename),
                onNegativeClickText = context.getString(StringResources.dialog_button_cancel),
                onValueAccepted = onNewListName
            )
        )

        // createListNameDialog only builds the dialog, so it must be shown here.
        dialog.show()
    }
}
