/*
 * Warns the user before leaving the app with an AppDialog title-and-description dialog built from
 * leaving-app string resources, offering a positive button and a cancel button.
 */
package de.mineto.app.style.view.dialog

import android.content.Context
import de.mineto.app.style.AppResources

/**
 * Shows a dialog to make the user aware that he is leaving the app
 */
object LeavingAppDialog {

    /**
     * The caller's action runs only from the positive button; the cancel button has no action of
     * its own.
     */
    fun show(context: Context, action: () -> Unit) {
        AppDialog.showTitleAndDescription(
            context = context,
            title = context.getString(AppResources.string.leaving_app_dialog_title),
            description = context.getString(AppResources.string.leaving_app_dialog_description),
            clickActions = AppDialog.ClickActions(
                onPositiveClickText = context.getString(AppResources.string.leaving_app_dialog_positive_button_text),
                onPositiveClickAction = { action() },
                onNegativeClickText = context.getString(AppResources.string.core_dialog_cancel)
            )
        )
    }
}
