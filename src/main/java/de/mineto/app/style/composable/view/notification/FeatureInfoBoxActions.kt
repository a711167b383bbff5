/*
 * Bundles the two click callbacks for a feature info box, each defaulting to a no-op.
 */
package de.mineto.app.style.composable.view.notification

data class FeatureInfoBoxActions(
    val onBoxClicked: () -> Unit = {},
    val onCloseButtonClicked: () -> Unit = {},
)
