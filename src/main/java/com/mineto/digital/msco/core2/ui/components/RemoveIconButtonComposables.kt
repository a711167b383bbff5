/*
 * Holds composable lambdas for the remove button: a trash-can icon tinted with the theme's
 * onSecondary color, and two RemoveIconButton samples that differ only in theming.
 */
package com.mineto.digital.msco.core2.ui.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import com.mineto.digital.msco.core.R
import com.mineto.digital.msco.core2.ui.theme.MscoTheme

internal object RemoveIconButtonComposables {

    // Trash can icon shown inside the button
    val removeIcon: @Composable RowScope.() -> Unit = {
        Icon(painterResource(R.drawable.msco_ic_trashcan), null, tint = MaterialTheme.colorScheme.onSecondary)
    }

    /**
     * Renders under whatever MaterialTheme encloses it, so its colors depend on the caller.
     */
    val removeIconExample: @Composable () -> Unit = {
        RemoveIconButton({})
    }

    /**
     * Wraps the button in MscoTheme so its colors come from that theme.
     */
    val themedRemoveIconExample: @Composable () -> Unit = {
        MscoTheme {
            RemoveIconButton({})
        }
    }
}
