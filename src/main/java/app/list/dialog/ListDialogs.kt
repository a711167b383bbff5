/*
 * Builds themed AlertDialogs that wrap a ListNameView for entering a list name and pass the button
 * clicks on to caller callbacks. ClickActions carries the two button labels and the callback that
 * receives the accepted text. createListNameDialog wires the positive button to read the view's
 * text, and the negative button to dismiss. Cancelling or dismissing the dialog hides the keyboard
 * through the view.
 */
package app.list.dialog

import android.content.Context
import androidx.appcompat.app.AlertDialog
import de.mineto.app.style.R

/**
 * Shared dialog components for list management.
 */
sealed class ListDialogs {

    /**
     * Click actions for dialogs with text input.
     */
    data class ClickActions(
        val onPositiveClickText: String?,
        val onNegativeClickText: String?,
        val onValueAccepted: (String) -> Unit
    )

    companion object DialogBuilders {

        /**
         * Creates a themed dialog for list name input.
         */
        fun createListNameDialog(
            context: Context,
            title: String,
            contentView: ListNameView,
            clickActions: ClickActions
        ): AlertDialog {
            // The theme comes from the imported style module's R.
            return AlertDialog.Builder(
                context,
                R.style.AlertDialogTheme
            )
                .setTitle(title)
                .setView(contentView)
                .setNegativeButton(clickActions.onNegativeClickText) { di, _ ->
                    di.dismiss()
                }
                .setPositiveButton(clickActions.onPositiveClickText) { _, _ ->
                    val enteredText = contentView.getListName()
                    // Text that is present goes to onValueAccepted; otherwise the input view is
                    // asked to show an error instead.
                    if (enteredText != null) {
                        clickActions.onValueAccepted(enteredText)
                    } else {
                        contentView.setError("")
                    }
                }
                .setOnCancelListener { _ ->
                    contentView.clearText()
                }
                .setOnDismissListener { _ ->
                    contentView.clearText()
                }
                .create()
        }
    }
}
