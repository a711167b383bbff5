/*
 * Bundles optional callbacks for list, slider, tab and overview events; each defaults to a no-op,
 * so callers set only the ones they need.
 */
package app.bonus.tracking

import app.activation.ActivationState

data class PrivoZoTrackingActions(
    val onListDidScrollToEnd: (ActivationState) -> Unit = {},
    val onSliderDidScrollToEnd: () -> Unit = {},
    val onTabSelected: (ActivationState) -> Unit = {},
    val onViewOverview: () -> Unit = {}
)
