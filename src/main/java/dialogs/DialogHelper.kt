/*
 * Shows a titled confirmation whose single button runs onConfirm, while cancelling by back or
 * outside touch runs onDismiss.
 */
package dialogs

import android.content.Context
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog

/** A confirmation dialog: its confirm button runs onConfirm, cancelling it runs onDismiss. */
object DialogHelper {

    /**
     * Everything comes as resource ids, so the texts are resolved by the builder with the given
     * context.
     */
    class Config(
        @StringRes val titleRes: Int,
        @StringRes val messageRes: Int,
        @StringRes val confirmRes: Int,
        val onConfirm: () -> Unit,
        val onDismiss: () -> Unit,
    )

    fun show(context: Context, config: Config) {
        /**
         * A button click dismisses rather than cancels the dialog, so onDismiss does not run after
         * confirming.
         */
        AlertDialog.Builder(context)
            .setTitle(config.titleRes)
            .setMessage(config.messageRes)
            .setPositiveButton(config.confirmRes) { _, _ -> config.onConfirm() }
            .setOnCancelListener { config.onDismiss() }
            .show()
    }
}
