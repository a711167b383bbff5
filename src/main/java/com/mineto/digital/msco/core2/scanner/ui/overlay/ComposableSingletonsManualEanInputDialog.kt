/*
 * Top-level composable lambdas supply the hint text and the confirm-button label for
 * ManualEanInputDialog, plus a preview of that dialog.
 */
package com.mineto.digital.msco.core2.scanner.ui.overlay

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.mineto.digital.msco.core.R

internal val manualEanInputHintContent: @Composable () -> Unit = {
    Text(text = stringResource(R.string.msco_manual_ean_input_dialog_textfield_hinter))
}

internal val manualEanInputConfirmButtonContent: @Composable RowScope.() -> Unit = {
    Text(text = stringResource(R.string.msco_manual_ean_input_dialog_confirm))
}

/**
 * Both callback arguments are empty lambdas, so the preview reacts to no input.
 */
internal val manualEanInputDialogPreviewContent: @Composable () -> Unit = {
    ManualEanInputDialog(
        { },
        { }
    )
}
