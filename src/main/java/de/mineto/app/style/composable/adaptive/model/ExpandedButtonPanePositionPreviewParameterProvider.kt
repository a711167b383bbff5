/*
 * Supplies both button pane positions to Compose previews, so a parameterised preview renders once
 * per position.
 */
package de.mineto.app.style.composable.adaptive.model

import androidx.compose.ui.tooling.preview.PreviewParameterProvider

/**
 * Provides a [Sequence] of [ExpandedButtonPanePosition].
 */
class ExpandedButtonPanePositionPreviewParameterProvider : PreviewParameterProvider<ExpandedButtonPanePosition> {
    /**
     * LEFT is listed first, then RIGHT.
     */
    override val values: Sequence<ExpandedButtonPanePosition> = sequenceOf(
        ExpandedButtonPanePosition.LEFT,
        ExpandedButtonPanePosition.RIGHT
    )
}
