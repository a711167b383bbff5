package retrydialog

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import resources.StringResources
import scanandgo.ScanAndGoStrings

/** The dialog offering to try again when the store was not found in time. */
object RetryDialogs {

    /** [onRetry] runs when the user chooses to try again; closing the dialog does nothing more. */
    fun show(fragment: Fragment, onRetry: () -> Unit) {
        AlertDialog.Builder(fragment.requireContext())
            .setMessage(ScanAndGoStrings.notFoundMessage)
            .setPositiveButton(StringResources.retry) { _, _ -> onRetry() }
            .setNegativeButton(StringResources.retryDialogClose, null)
            .show()
    }
}
