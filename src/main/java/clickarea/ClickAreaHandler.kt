package clickarea

import android.view.View

/**
 * Sets each click area's listener to the callback at the same position.
 */
class ClickAreaHandler {

    class ClickAreas(vararg val views: View)

    class Callbacks(vararg val actions: () -> Unit)

    fun setUp(clickAreas: ClickAreas, callbacks: Callbacks) {
        clickAreas.views.zip(callbacks.actions).forEach { (view, action) ->
            view.setOnClickListener { action() }
        }
    }
}
