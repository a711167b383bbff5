/*
 * Inserts an empty gap of the given height; the height modifier is chained after whatever modifier
 * the caller passes in.
 */
package de.mineto.app.style.composable.view.spacer

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp

@Composable
fun VerticalSpacer(
    height: Dp,
    modifier: Modifier = Modifier,
) {
    Spacer(modifier = modifier.height(height))
}
