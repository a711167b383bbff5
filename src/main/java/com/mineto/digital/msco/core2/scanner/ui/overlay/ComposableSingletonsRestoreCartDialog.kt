/*
 * Composable lambdas supply the deny and confirm button labels for the restore-cart dialog, along
 * with a preview of that dialog.
 */
package com.mineto.digital.msco.core2.scanner.ui.overlay

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.mineto.digital.msco.core.R

internal val restoreCartDenyButtonContent: @Composable RowScope.() -> Unit = {
    Text(text = stringResource(R.string.msco_scanner_screen_restore_cart_dialog_deny))
}

internal val restoreCartConfirmButtonContent: @Composable RowScope.() -> Unit = {
    Text(text = stringResource(R.string.msco_scanner_screen_restore_cart_dialog_confirm))
}

/**
 * The preview passes 2 as the first argument and empty lambdas for both callbacks, so it reacts to
 * no input.
 */
internal val restoreCartDialogPreviewContent: @Composable () -> Unit = {
    RestoreCartDialog(
        2,
        {},
        {}
    )
}
