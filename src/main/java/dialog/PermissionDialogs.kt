package dialog

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import app.click.debounce.openAppSettings
import resources.StringResources
import settingsresources.Strings

/** The dialogs around a runtime permission request. */
object PermissionDialogs {

    /** Explains why the permission is needed; [onContinue] asks again. */
    fun showRationale(fragment: Fragment, onContinue: () -> Unit) {
        AlertDialog.Builder(fragment.requireContext())
            .setMessage(Strings.storagePermissionRationale)
            .setPositiveButton(StringResources.retry) { _, _ -> onContinue() }
            .setNegativeButton(StringResources.settingsDialogClose, null)
            .show()
    }

    /** The permission was refused for good: it can only be granted in the app's system settings. */
    fun showCloseAppMessage(fragment: Fragment) {
        AlertDialog.Builder(fragment.requireContext())
            .setMessage(Strings.storagePermissionDenied)
            .setPositiveButton(StringResources.openSettings) { _, _ -> fragment.requireContext().openAppSettings() }
            .setNegativeButton(StringResources.settingsDialogClose, null)
            .show()
    }
}
