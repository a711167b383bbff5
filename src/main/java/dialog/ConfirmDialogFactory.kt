/*
 * Builds and shows an AlertDialog whose title, message and button labels come from string
 * resources in a Configuration, with the buttons drawn by a DialogButtonsView instead of the
 * dialog's own buttons. Positive clicks run onPositive, while negative clicks and cancellation
 * both run onNegative, and each of the three paths then dismisses the dialog.
 */
package dialog

import android.content.Context
import android.content.DialogInterface
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import de.mineto.app.style.R

object ConfirmDialogFactory {

    /**
     * Defaults point at the cancel-order-modify strings and no-op callbacks, so a bare
     * Configuration() produces that dialog.
     */
    data class Configuration(
            @StringRes val titleId: Int = R.string.cancel_order_modify_dialog_title,
            @StringRes val messageId: Int = R.string.cancel_order_modify_dialog_message,
            @StringRes val positiveButtonTextId: Int = R.string.cancel_order_modify_dialog_positive,
            @StringRes val negativeButtonTextId: Int = R.string.cancel_order_modify_dialog_negative,
            val onPositive: () -> Unit = { Unit },
            val onNegative: () -> Unit = { Unit }
    )

    fun create(context: Context, configuration: Configuration): AlertDialog {
        // Labels are set on the view before it is handed to the builder.
        val dialogButtonsView =
                buildButtons(context, configuration.positiveButtonTextId, configuration.negativeButtonTextId)
        val alertDialog =
                AlertDialog.Builder(context)
                        .setTitle(configuration.titleId)
                        .setMessage(configuration.messageId)
                        .setView(dialogButtonsView)
                        .setOnCancelListener { dismissWithNegative(configuration, it) }
                        .create()
        // Click wiring has to come after create because both lambdas capture alertDialog, which
        // only exists once the builder returns.
        dialogButtonsView.setOnPositiveClickListener { onPositiveClicked(configuration, alertDialog) }
        dialogButtonsView.setOnNegativeClickListener { onNegativeClicked(configuration, alertDialog) }

        return alertDialog
    }

    /**
     * Builds a new dialog on every call and keeps no reference to it.
     */
    fun show(context: Context, configuration: Configuration) {
        create(context, configuration).show()
    }

    private fun buildButtons(context: Context, positiveTextId: Int, negativeTextId: Int): DialogButtonsView {
        val buttons = DialogButtonsView(context)
        buttons.setPositiveText(context.getString(positiveTextId))
        buttons.setNegativeText(context.getString(negativeTextId))
        return buttons
    }

    /**
     * Runs on cancellation, such as a back press, so cancelling counts as a negative answer.
     */
    private fun dismissWithNegative(dialogConfiguration: Configuration, alertDialog: DialogInterface) {
        dialogConfiguration.onNegative()
        alertDialog.dismiss()
    }

    private fun onNegativeClicked(dialogConfiguration: Configuration, dialog: AlertDialog) {
        dialogConfiguration.onNegative()
        dialog.dismiss()
    }

    private fun onPositiveClicked(dialogConfiguration: Configuration, dialog: AlertDialog) {
        dialogConfiguration.onPositive()
        dialog.dismiss()
    }
}
