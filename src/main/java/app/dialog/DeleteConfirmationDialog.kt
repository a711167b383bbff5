/*
 * Builds and shows an AlertDialog whose content is a ConfirmationDialogView; a positive tap runs
 * the caller's onDelete and then closes the dialog, while a negative tap only closes it.
 */
package app.dialog

import android.content.Context
import androidx.appcompat.app.AlertDialog
import res.ids.TextStyleIds

object DeleteConfirmationDialog {

    // Create the confirmation dialog content view
    private fun createContentView(context: Context): ConfirmationDialogView {
        return ConfirmationDialogView(context).apply {
            // TextStyleIds values go to getString here and to setTitle and setMessage below, so
            // they must be string resource ids.
            setPositiveText(context.getString(TextStyleIds.textStyleLowerO))
            setNegativeText(context.getString(TextStyleIds.textStyleLowerN))
        }
    }

    // Show the delete confirmation dialog
    fun showDeleteDialog(context: Context, onDelete: () -> Unit) {
        val view = createContentView(context)
        val dialog = AlertDialog.Builder(context)
            .setTitle(TextStyleIds.textStyleLowerP)
            .setMessage(TextStyleIds.textStyleLowerM)
            .setView(view)
            .setOnCancelListener { dialog -> dialog.dismiss() }
            .setOnDismissListener { dialog -> dialog.dismiss() }
            .create()

        // Handle user actions
        view.setOnPositiveClickListener {
            // onDelete runs before dismiss, so if it throws, the dialog stays open.
            onDelete() // Call delete callback
            dialog.dismiss()
        }

        view.setOnNegativeClickListener {
            dialog.dismiss()
        }

        dialog.show()
    }
}
