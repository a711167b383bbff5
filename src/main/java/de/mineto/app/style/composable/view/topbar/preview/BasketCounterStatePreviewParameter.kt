/*
 * Feeds Compose previews three basket counter states in order: no state at all, a Reached state
 * holding 23 and a NotReached state holding 25.
 */
package de.mineto.app.style.composable.view.topbar.preview

import androidx.compose.ui.tooling.preview.PreviewParameterProvider
import app.basket4.ReachState

class BasketCounterStatePreviewParameter : PreviewParameterProvider<ReachState?> {
    override val values: Sequence<ReachState?>
        get() = sequenceOf(
            null,
            ReachState.Reached(23),
            ReachState.NotReached(25)
        )
}
