/*
 * Holds composable content lambdas for the force-update dialog's buttons, plus a preview, each
 * reading its label from string resources.
 */
package com.mineto.digital.msco.core2.forceupdate.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import com.mineto.digital.msco.core.R

/**
 * The RowScope receiver lets these fill a button's content slot.
 */
internal val cancelButtonContent: @Composable RowScope.() -> Unit = {
    Text(stringResource(R.string.msco_force_update_dialog_title_cancel_button))
}

internal val updateButtonContent: @Composable RowScope.() -> Unit = {
    Text(stringResource(R.string.msco_force_update_dialog_title_update_button))
}

// Shows the dialog with no-op actions
internal val forceUpdateMscoDialogPreview: @Composable () -> Unit = {
    ForceUpdateMscoDialog({}, {})
}
