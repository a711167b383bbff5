/*
 * Puts a fixed vertical gap of the design system's SM_2 spacing between entries and passes the
 * caller's modifier through.
 */
package spacer

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import de.mineto.app.style.composable.values.Dimensions
import de.mineto.app.style.composable.view.spacer.VerticalSpacer

/**
 * The gap between the eBon list's entries.
 */
@Composable
fun EbonListSpacer(modifier: Modifier = Modifier) {
    VerticalSpacer(Dimensions.Spacing.SM_2, modifier)
}
