package com.mineto.digital.msco.core2.cart.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.mineto.digital.msco.core.R
import com.mineto.digital.msco.core2.ui.theme.MscoTheme

internal object RemoveProductDialogSingletons {
    internal val keepLabel: @Composable RowScope.() -> Unit = {
        Text(text = stringResource(R.string.sc_cart_keep))
    }
    internal val removeLabel: @Composable RowScope.() -> Unit = {
        Text(text = stringResource(R.string.sc_cart_remove))
    }
    /**
     * Renders the dialog with empty text and no-op callbacks; sampleDialogCopy is identical.
     */
    internal val sampleDialog: @Composable () -> Unit = {
        RemoveProductDialog("", {}, {})
    }
    internal val sampleDialogCopy: @Composable () -> Unit = {
        RemoveProductDialog("", {}, {})
    }
    /**
     * Same content as sampleDialogCopy, but wrapped in MscoTheme so theme colours and typography apply.
     */
    internal val themedSampleDialog: @Composable () -> Unit = {
        MscoTheme(sampleDialogCopy)
    }
}
