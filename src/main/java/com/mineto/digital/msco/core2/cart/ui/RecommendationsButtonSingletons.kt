/*
 * Holds two row-scoped composable lambdas as object fields, so the same instances are reused on
 * every use: a progress spinner and a text label.
 */
package com.mineto.digital.msco.core2.cart.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.height
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.mineto.digital.msco.core.R

internal object RecommendationsButtonSingletons {
    internal val loadingIndicator: @Composable RowScope.() -> Unit = {
        CircularProgressIndicator(
            modifier = Modifier
                .height(32.dp)
        )
    }

    /**
     * The text is looked up from resources during composition, so it follows the current locale;
     * the size is fixed at 16.sp.
     */
    internal val readyLabel: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(R.string.msco_recommendations_button_ready),
            fontSize = 16.sp
        )
    }
}
