package com.mineto.digital.msco.core2.cart.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.mineto.digital.msco.core.R
import com.mineto.digital.msco.core2.ui.theme.MscoTheme

internal object RemoveProductDialogSingletons {
    internal val lambda1: @Composable RowScope.() -> Unit = {
        Text(text = stringResource(R.string.sc_cart_keep))
    }
    internal val lambda2: @Composable RowScope.() -> Unit = {
        Text(text = stringResource(R.string.sc_cart_remove))
    }
    /**
     * Renders the dialog with empty text and no-op callbacks; lambda4 is identical.
     */
    internal val lambda3: @Composable () -> Unit = {
        RemoveProductDialog("", {}, {})
    }
    internal val lambda4: @Composable () -> Unit = {
        RemoveProductDialog("", {}, {})
    }
    /**
     * Same content as lambda4, but wrapped in MscoTheme so theme colours and typography apply.
     */
    internal val lambda5: @Composable () -> Unit = {
        MscoTheme(lambda4)
    }
}
