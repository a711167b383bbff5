/*
 * Keeps a lazy-list item lambda that shows the recommendations screen description as centered body
 * text with 16 dp padding. Because it sits in an object, one lambda instance is created once and
 * shared.
 */
package com.mineto.digital.msco.core2.recommendations.ui

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.mineto.digital.msco.core.R

internal object ComposableSingletons {
    /**
     * Typed as a LazyItemScope extension, so it can be passed directly as an item's content.
     */
    internal val descriptionItem: @Composable LazyItemScope.() -> Unit = {
        Text(
            text = stringResource(R.string.msco_recommendations_screen_description),
            modifier = Modifier.padding(16.dp),
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.bodyLarge,
        )
    }
}
