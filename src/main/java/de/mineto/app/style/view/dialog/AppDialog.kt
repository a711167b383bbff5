/*
 * Builds AppCompat alert dialogs whose buttons and cancel handling come from one ClickActions
 * value. Each button's label and callback go to the builder together, and the standard button
 * handling dismisses the dialog after a tap. Helpers that take a nullable Context do nothing when
 * it is null. buildAlertDialog returns an unshown dialog for the caller to show, while the other
 * helpers show it at once. The vertical variant puts its two buttons in a custom view whose
 * listeners must dismiss the dialog themselves.
 */
package de.mineto.app.style.view.dialog

import android.content.Context
import android.view.View
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog

class AppDialog {

    /**
     * Holds each button's label and callback. A null label leaves that button out of the dialog,
     * and the default callbacks do nothing.
     */
    data class ClickActions(
        val onPositiveClickText: String? = null,
        val onPositiveClickAction: () -> Unit = {},
        val onNeutralClickText: String? = null,
        val onNeutralCLickAction: () -> Unit = {},
        val onNegativeClickText: String? = null,
        val onNegativeClickAction: () -> Unit = {},
        val onCancelAction: () -> Unit = {}
    )

    companion object {

        fun showTitleAndDescription(
            context: Context?,
            @StringRes titleId: Int,
            @StringRes descriptionId: Int,
            clickActions: ClickActions = ClickActions()
        ) {
            // A null context shows nothing. Otherwise both resource ids are resolved to strings
            // and passed to the String overload, which gets no show callback.
            context?.let {
                showTitleAndDescription(
                    it,
                    context.getString(titleId),
                    context.getString(descriptionId),
                    clickActions)
            }
        }

        fun showTitleAndDescription(
            context: Context?,
            title: String? = null,
            description: String? = null,
            clickActions: ClickActions = ClickActions(),
            dialogShown: (() -> Unit)? = null
        ) {
            context?.let {
                // Each button lambda ignores the dialog and which-button arguments and only runs
                // the matching action. The standard button handling then dismisses the dialog.
                val dialog = AlertDialog.Builder(context)
                    .setTitle(title)
                    .setMessage(description)
                    .setPositiveButton(clickActions.onPositiveClickText) { _, _ ->
                        clickActions.onPositiveClickAction()
                    }
                    .setNeutralButton(clickActions.onNeutralClickText) { _, _ ->
                        clickActions.onNeutralCLickAction()
                    }
                    .setNegativeButton(clickActions.onNegativeClickText) { _, _ ->
                        clickActions.onNegativeClickAction()
                    }
                    .setOnCancelListener {
                        // Runs when the dialog is cancelled, for example by the back key. It does
                        // not run when a button tap dismisses the dialog.
                        clickActions.onCancelAction()
                    }
                    .create()

                // Registered after create() and before show(), so the callback fires for this
                // showing.
                dialog.setOnShowListener {
                    dialogShown?.invoke()
                }

                dialog.show()
            }
        }


        fun buildAlertDialog(
            context: Context,
            title: String,
            description: String,
            clickActions: ClickActions,
            onDialogShown: (() -> Unit)? = null
        ): AlertDialog {
            // Same setup as the showing overload, but the dialog is returned unshown. The caller
            // decides when to call show() and can adjust the dialog first.
            return AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(description)
                .setPositiveButton(clickActions.onPositiveClickText) { _, _ ->
                    clickActions.onPositiveClickAction()
                }
                .setNeutralButton(clickActions.onNeutralClickText) { _, _ ->
                    clickActions.onNeutralCLickAction()
                }
                .setNegativeButton(clickActions.onNegativeClickText) { _, _ ->
                    clickActions.onNegativeClickAction()
                }
                .setOnCancelListener {
                    clickActions.onCancelAction()
                }
                .create().apply {
                    setOnShowListener {
                        onDialogShown?.invoke()
                    }
                }
        }

        fun showContent(
            context: Context?,
            contentView: View,
            clickActions: ClickActions = ClickActions()
        ) {
            context?.let {
                // contentView takes the place of a title and message. No cancel listener is set,
                // so onCancelAction never runs from this dialog.
                AlertDialog.Builder(context)
                    .setView(contentView)
                    .setPositiveButton(clickActions.onPositiveClickText) { _, _ ->
                        clickActions.onPositiveClickAction()
                    }
                    .setNeutralButton(clickActions.onNeutralClickText) { _, _ ->
                        clickActions.onNeutralCLickAction()
                    }
                    .setNegativeButton(clickActions.onNegativeClickText) { _, _ ->
                        clickActions.onNegativeClickAction()
                    }
                    .show()
            }
        }

        fun showVerticalActionButtonsDialog(
            hostView: View,
            title: String,
            description: String,
            clickActions: ClickActions = ClickActions()
        ) {
            // Here a cancel counts as the negative choice, so onNegativeClickAction runs on cancel
            // and onCancelAction is never used.
            val dialog = AlertDialog.Builder(hostView.context)
                .setTitle(title)
                .setMessage(description)
                .setOnCancelListener { dialog ->
                    clickActions.onNegativeClickAction()
                    dialog.dismiss()
                }
                .create()

            // Only the positive and negative entries are used; the neutral text and action are
            // ignored. A label is applied only when it is non-null; otherwise the matching
            // set*Text call is skipped.
            val dialogView = VerticalActionButtonsDialogView(hostView.context).apply {
                clickActions.onPositiveClickText?.let {
                    setPositiveText(it)
                }
                clickActions.onNegativeClickText?.let {
                    setNegativeText(it)
                }
                setOnPositiveClickListener {
                    clickActions.onPositiveClickAction()
                    // Buttons inside a custom view do not dismiss the dialog on their own, so each
                    // listener dismisses it after running its action.
                    dialog.dismiss()
                }
                setOnNegativeClickListener {
                    clickActions.onNegativeClickAction()
                    dialog.dismiss()
                }
            }

            // The view is attached after create() but before show(), the point at which the dialog
            // builds its content.
            dialog.setView(dialogView)
            dialog.show()
        }
    }
}
