/*
 * Wires a collapsible bottom panel. The chevron and the bottom bar both call the same toggle
 * action. Listeners are set again on every bind, replacing the earlier ones. Only a Content state
 * renders: it submits the list to the adapter, sets the chevron, and passes the chosen icon
 * resource to motionLayout.k0. Any other state leaves the previous list on screen.
 */
package app.offer.list

import android.view.View
import android.widget.CheckBox
import androidx.constraintlayout.motion.widget.MotionLayout
import app.handout.OfferViewModel
import app.offer.R

class OfferBottomPanel {
    data class Params(
        val state: OfferViewModel.UiState,
        val views: Views,
        val actions: Actions
    )

    data class Views(
        val motionLayout: MotionLayout,
        val bottomBar: View,
        val chevron: CheckBox,
        val adapter: HandoutOfferAdapter
    )

    data class Actions(val onToggleBottomPanelAction: () -> Unit)

    fun bind(params: Params) {
        params.views.also { views ->
            views.chevron.setOnClickListener { onChevronClicked(params, it) }
            views.bottomBar.setOnClickListener { onBottomBarClicked(params, it) }
            (params.state as? OfferViewModel.UiState.Content)?.let {
                renderState(params.views, it)
            }
        }
    }

    private fun onChevronClicked(params: Params, @Suppress("UNUSED_PARAMETER") view: View) =
        params.actions.onToggleBottomPanelAction.invoke()

    private fun renderState(views: OfferBottomPanel.Views, state: OfferViewModel.UiState.Content) {
        views.adapter.submitList(state.list)
        // The chevron is checked when the panel is closed, the inverse of isPanelOpen.
        views.chevron.isChecked = !state.isPanelOpen
        views.motionLayout.k0(
            chevronIconFor(state.isFullscreen, state.list.isEmpty(), state.isPanelOpen)
        )
    }

    private fun onBottomBarClicked(params: Params, @Suppress("UNUSED_PARAMETER") view: View) =
        params.actions.onToggleBottomPanelAction.invoke()

    /**
     * The order gives the priority: fullscreen wins over an empty list, which wins over open.
     * Fullscreen with an empty list gives the fullscreen icon.
     */
    private fun chevronIconFor(isFullscreen: Boolean, isListEmpty: Boolean, isPanelOpen: Boolean) = when {
        isFullscreen -> R.drawable.ic_bottom_panel_fullscreen
        isListEmpty -> R.drawable.ic_bottom_panel_empty
        isPanelOpen -> R.drawable.ic_bottom_panel_open
        else -> R.drawable.ic_bottom_panel_closed
    }
}
