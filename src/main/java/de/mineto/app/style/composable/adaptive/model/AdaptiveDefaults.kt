package de.mineto.app.style.composable.adaptive.model

/**
 * Default values for the [ExpandedButtonPanePosition] and [AdaptivePaddingValues].
 */
object AdaptiveDefaults {

    /**
     * Defines the default [ExpandedButtonPanePosition].
     */
    fun buttonPanePosition(expandedButtonPanePosition: ExpandedButtonPanePosition = ExpandedButtonPanePosition.LEFT): ExpandedButtonPanePosition =
        expandedButtonPanePosition

    /**
     * Defines the default [AdaptivePaddingValues].
     */
    fun paddingValues(paddingValues: AdaptivePaddingValues = AdaptivePaddingValues()): AdaptivePaddingValues =
        paddingValues
}
