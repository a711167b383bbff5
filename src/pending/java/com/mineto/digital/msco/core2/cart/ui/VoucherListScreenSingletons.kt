/*
 * Keeps one composable lambda that draws an Icon tinted from the current MaterialTheme color
 * scheme; its null contentDescription leaves it unlabelled for accessibility services.
 */
package com.mineto.digital.msco.core2.cart.ui

import H0.d_2
import androidx.compose.material.icons.Icons
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable

internal object VoucherListScreenSingletons {
    internal val lambda1: @Composable () -> Unit = {
        Icon(
            imageVector = d_2.a(Icons.a_2.a),
            contentDescription = null,
            tint = MaterialTheme.colorScheme.u()
        )
    }
}
