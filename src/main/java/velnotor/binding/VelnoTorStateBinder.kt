/*
 * Routes each VelnoTorViewModel state to one view layout. Empty shows emptyView with a retry click
 * on the whole widget, Loading shows only the progress container, and Loaded hands the data to
 * ContentViewBinder. Each branch sets emptyView, contentView and progressContainer together, so
 * whichever branch runs last decides the layout.
 */
package velnotor.binding

import app.click.debounce.ClickModeDebounce
import app.click.debounce.ClickModeDefault
import app.click.debounce.setDebouncedClick
import app.click.debounce.setVisibilityState
import app.market.widget.VelnoTorViewModel
import de.mineto.app.dock.widgets.market.view.VelnoTorView
import market.shopping.VelnoTorData

internal class VelnoTorStateBinder(private val contentViewStateBinder: ContentViewBinder) {

    /**
     * Callbacks passed unchanged to ContentViewBinder; only the Empty state uses onEmptyClick.
     */
    data class Actions(
        val onCardClick: () -> Unit,
        val onEmptyClick: () -> Unit,
        val onVelnoTorClick: () -> Unit,
        val onHandoutClick: () -> Unit,
        val onShoppingListClick: () -> Unit
    )

    fun bindState(
        state: VelnoTorViewModel.VelnoTorState,
        view: VelnoTorView,
        actions: Actions
    ) {
        when (state) {
            is VelnoTorViewModel.VelnoTorState.Empty -> {
                bindErrorState(view, actions.onEmptyClick)
            }
            is VelnoTorViewModel.VelnoTorState.Loaded -> {
                bindLoadedState(view, state.velnoTorData, actions)
            }
            is VelnoTorViewModel.VelnoTorState.Loading -> bindEmptyState(view)
        }
    }

    private fun bindLoadedState(
        view: VelnoTorView,
        data: VelnoTorData,
        actions: Actions
    ) {
        view.emptyView.setVisibilityState(ClickModeDebounce)
        view.contentView.setVisibilityState(ClickModeDefault)
        view.progressContainer.setVisibilityState(ClickModeDebounce)

        contentViewStateBinder.bindContent(view, data, actions)
    }

    /**
     * The retry handler is attached to the whole view and stays there until bindContent replaces
     * it with the card click.
     */
    private fun bindErrorState(view: VelnoTorView, onRetry: () -> Unit) {
        view.emptyView.setVisibilityState(ClickModeDefault)
        view.contentView.setVisibilityState(ClickModeDebounce)
        view.setDebouncedClick(onRetry)
        view.progressContainer.setVisibilityState(ClickModeDebounce)
    }

    /**
     * Loading leaves the view's click listener as it was, including any retry handler set earlier.
     */
    private fun bindEmptyState(view: VelnoTorView) {
        view.emptyView.setVisibilityState(ClickModeDebounce)
        view.contentView.setVisibilityState(ClickModeDebounce)
        view.progressContainer.setVisibilityState(ClickModeDefault)
    }
}
