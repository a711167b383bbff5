package app.ui.dialog

import android.content.Context
import android.content.DialogInterface

import androidx.appcompat.app.AlertDialog

import resources.StringIds

object AlertDialogs {

    /**
     * messageArg is formatted into the error message string as its argument.
     */
    fun showErrorDialog(context: Context, messageArg: Int) {
        AlertDialog.Builder(context)
            .setTitle(StringIds.errorDialogTitle)
            .setMessage(context.getString(StringIds.errorDialogMessage, messageArg))
            .setPositiveButton(android.R.string.ok) { di, i -> cancelDialog(di, i) }
            .create()
            .show()
    }

    /**
     * Fits the button click listener signature; the button index is ignored.
     */
    private fun cancelDialog(di: DialogInterface, i: Int) = di.cancel()
}
