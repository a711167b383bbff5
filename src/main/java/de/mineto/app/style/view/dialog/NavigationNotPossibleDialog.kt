/*
 * Tells the user that navigation is unavailable with an AppDialog title-and-description dialog
 * whose only button is a negative one labelled from string resources; no positive text or click
 * action is supplied.
 */
package de.mineto.app.style.view.dialog

import android.content.Context
import de.mineto.app.style.AppResources

object NavigationNotPossibleDialog {

    fun show(context: Context) {
        AppDialog.showTitleAndDescription(
            context = context,
            title = context.getString(AppResources.string.app_not_available_title),
            description = context.getString(AppResources.string.navigation_app_not_available_description),
            clickActions = AppDialog.ClickActions(
                onNegativeClickText = context.getString(AppResources.string.app_not_available_negative_button_text),
            )
        )
    }
}
