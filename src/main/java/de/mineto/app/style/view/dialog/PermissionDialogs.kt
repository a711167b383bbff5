/*
 * Two helpers that show AppDialog title-and-description permission prompts with caller-supplied
 * text and button labels from StringResources. returningPermissionDialog's positive button runs
 * the caller's onPositive, while settingsPermissionDialog's positive button opens the app settings
 * screen instead.
 */
package de.mineto.app.style.view.dialog

import android.content.Context
import app.click.debounce.openAppSettings
import resources.StringResources

fun returningPermissionDialog(
    context: Context,
    title: String,
    description: String,
    onPositive: () -> Unit,
    onNegativeClickAction: () -> Unit = {},
) {
    // onNegativeClickAction is passed as both the negative click and the cancel handler, so
    // cancelling the dialog runs the same code as the negative button; by default that is nothing.
    AppDialog.showTitleAndDescription(
        context = context,
        title = title,
        description = description,
        clickActions = AppDialog.ClickActions(
            onPositiveClickText = context.getString(StringResources.returning_permission_positive_label),
            onPositiveClickAction = { onPositive() },
            onNegativeClickText = context.getString(StringResources.returning_permission_negative_label),
            onNegativeClickAction = onNegativeClickAction,
            onCancelAction = onNegativeClickAction,
        )
    )
}

fun settingsPermissionDialog(
    context: Context,
    title: String,
    description: String,
    onNegativeClickAction: () -> Unit = {},
) {
    // The positive action calls openAppSettings on the context given here, the same one used to
    // build the dialog.
    AppDialog.showTitleAndDescription(
        context = context,
        title = title,
        description = description,
        clickActions = AppDialog.ClickActions(
            onPositiveClickText = context.getString(StringResources.settings_permission_positive_label),
            onPositiveClickAction = {
                context.openAppSettings()
            },
            onNegativeClickText = context.getString(StringResources.settings_permission_negative_label),
            onNegativeClickAction = onNegativeClickAction,
            onCancelAction = onNegativeClickAction,
        )
    )
}
