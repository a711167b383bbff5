/*
 * Applies each header state for a CollapsibleImageHeaderAppBar to that view. For each state it
 * takes the tint and title the view holds, pushes them into the toolbar, then fires the matching
 * optional state callback. It is called like a function, once per new state.
 */
package de.mineto.app.style.view.header.image.view.binder

import android.content.res.Resources
import de.mineto.app.style.view.header.image.view.CollapsibleImageHeaderAppBar
import de.mineto.app.style.view.header.image.viewmodel.CollapsibleImageHeaderViewModel.CollapsibleHeaderState

/**
 * ViewStateBinder that binds a [CollapsibleHeaderState] to a [de.mineto.app.style.view.header.image.view.CollapsibleImageHeaderAppBar]
 */

class CollapsibleImageHeaderAppBarViewStateBinder(
    private val view: CollapsibleImageHeaderAppBar,
    private val res: Resources

) {

    internal operator fun invoke(state: CollapsibleHeaderState) {
        with(state) {
            // The branches cover every state of the sealed class, so adding a state fails to
            // compile until it gets a branch here.
            when (this) {
                CollapsibleHeaderState.Expanding -> {
                    view.updateToolBarIconColor(view.expandingTint)
                    view.updateTitle(view.expandingTitle)
                    // This runs after the tint and title are set; when no actions object or no
                    // callback for this state is set, nothing more happens.
                    view.onStateChangedActions?.onExpanding?.invoke()
                }
                CollapsibleHeaderState.Collapsing -> {
                    view.updateToolBarIconColor(view.collapsingTint)
                    view.updateTitle(view.collapsingTitle)
                    view.onStateChangedActions?.onCollapsing?.invoke()
                }
                CollapsibleHeaderState.Collapsed -> {
                    view.updateToolBarIconColor(view.collapsedTint)
                    view.updateTitle(view.collapsedTitle)
                    view.onStateChangedActions?.onCollapsed?.invoke()
                }
                CollapsibleHeaderState.Expanded -> {
                    view.updateToolBarIconColor(view.expandedTint)
                    view.updateTitle(view.expandedTitle)
                    view.onStateChangedActions?.onExpanded?.invoke()
                }
            }
        }

    }

}
