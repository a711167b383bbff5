package com.mineto.digital.msco.core2.cart.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.mineto.digital.msco.core.R
import com.mineto.digital.msco.core2.ui.theme.MscoTheme

// Composable lambda instances shared by the "product not deletable" dialog.
internal object ProductNotDeletableDialogLambdas {
    /**
     * The confirm label is read from the string resource on every run.
     */
    val `lambda-1`: @Composable RowScope.() -> Unit = {
        Text(stringResource(R.string.msco_product_not_deletable_dialog_confirm))
    }

    val `lambda-2`: @Composable () -> Unit = {
        ProductNotDeletableDialog({})
    }

    // This body is the same as lambda-2.
    val `lambda-3`: @Composable () -> Unit = {
        ProductNotDeletableDialog({})
    }

    val `lambda-4`: @Composable () -> Unit = {
        MscoTheme(`lambda-3`)
    }
}
