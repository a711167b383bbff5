/*
 * Holds reusable composable lambdas for the error dialog: a localized close-button label and a
 * sample dialog.
 */
package com.mineto.digital.msco.core2.ui.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.mineto.digital.msco.core.R

internal object ErrorDialogComposables {

    // Label of the dialog's close button
    val closeButtonLabel: @Composable RowScope.() -> Unit = {
        Text(stringResource(R.string.sc_button_close))
    }

    /**
     * Sample that shows ErrorDialog with a fixed message and passes it an empty trailing lambda.
     */
    val errorExample: @Composable () -> Unit = {
        ErrorDialog("This is an example error message") {

        }
    }
}
