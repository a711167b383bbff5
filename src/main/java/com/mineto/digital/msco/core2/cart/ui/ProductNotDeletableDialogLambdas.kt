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
    val confirmLabel: @Composable RowScope.() -> Unit = {
        Text(stringResource(R.string.msco_product_not_deletable_dialog_confirm))
    }

    val sampleDialog: @Composable () -> Unit = {
        ProductNotDeletableDialog({})
    }

    // This body is the same as sampleDialog.
    val sampleDialogCopy: @Composable () -> Unit = {
        ProductNotDeletableDialog({})
    }

    val themedSampleDialog: @Composable () -> Unit = {
        MscoTheme(sampleDialogCopy)
    }
}
