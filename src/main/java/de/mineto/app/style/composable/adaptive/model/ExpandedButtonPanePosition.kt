package de.mineto.app.style.composable.adaptive.model

/**
 * The position of the button pane for expanded layouts.
 */
enum class ExpandedButtonPanePosition { LEFT, RIGHT }
