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
    AppDialog.showTitleAndDescription(
        context = context,
        title = title,
        description = description,
        clickActions = AppDialog.ClickActions(
            positiveButtonLabel = context.getString(StringResources.returning_permission_positive_label),
            positiveButtonAction = { onPositive() },
            negativeButtonLabel = context.getString(StringResources.returning_permission_negative_label),
            negativeButtonAction = onNegativeClickAction,
            clickEffectMidLayerAction = onNegativeClickAction,
        )
    )
}

/**
 * Unlike returningPermissionDialog, this takes no positive callback.
 */
fun settingsPermissionDialog(
    context: Context,
    title: String,
    description: String,
    onNegativeClickAction: () -> Unit = {},
) {
    AppDialog.showTitleAndDescription(
        context = context,
        title = title,
        description = description,
        clickActions = AppDialog.ClickActions(
            positiveButtonLabel = context.getString(StringResources.settings_permission_positive_label),
            positiveButtonAction = {
                context.openAppSettings()
            },
            negativeButtonLabel = context.getString(StringResources.settings_permission_negative_label),
            negativeButtonAction = onNegativeClickAction,
            clickEffectMidLayerAction = onNegativeClickAction,
        )
    )
}
