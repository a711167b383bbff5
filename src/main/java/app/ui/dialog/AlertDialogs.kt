/*
 * Shows an error dialog with a single OK button, and its message string formats an integer
 * argument.
 */
package app.ui.dialog

import android.content.Context
import android.content.DialogInterface

import androidx.appcompat.app.AlertDialog

import resources.StringIds

object AlertDialogs {

    fun showErrorDialog(context: Context, messageArg: Int) {
        AlertDialog.Builder(context)
            .setTitle(StringIds.errorDialogTitle)
            .setMessage(context.getString(StringIds.errorDialogMessage, messageArg))
            .setPositiveButton(android.R.string.ok) { dialog, which -> cancelDialog(dialog, which) }
            .create()
            .show()
    }

    /**
     * Cancelling rather than dismissing also runs any cancel listener; none is set here.
     */
    private fun cancelDialog(dialog: DialogInterface, which: Int) = dialog.cancel()
}
