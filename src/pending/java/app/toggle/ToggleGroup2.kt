/*
 * Keeps child toggles synced to one shared boolean: setting the group state pushes it to each
 * child that differs, and a child's change comes back through onStateChange to the group and its
 * listener. Added children take the group's state.
 */
package app.toggle

import app.util.addIfAbsent
import kotlin.properties.Delegates

class ToggleGroup2(initialState: Boolean) : ToggleGroup {
    private val members = mutableListOf<ToggleState>()
    private var handler: (Boolean) -> Unit = ignore
    override var currentState: Boolean by Delegates.observable(initialState) { _, old, new ->
        if (old != new) {
            members.forEach { if (it.currentState != new) it.currentState = new }
        }
    }

    override fun addChild(toggle: ToggleState) {
        // A duplicate child is skipped, so it is not resynced and its listener is not set twice.
        if (members.addIfAbsent(toggle)) {
            if (currentState != toggle.currentState) {
                toggle.currentState = currentState
            }

            toggle.setListener(::onStateChange)
        }
    }

    override fun removeChild(toggle: ToggleState) {
        toggle.setListener(null)
        members.remove(toggle)
    }

    fun onStateChange(value: Boolean) {
        // Siblings are updated before the listener is told.
        currentState = value
        handler(value)
    }

    override fun dispose() {
        members.forEach { it.dispose() }
        members.clear()
        handler = disposed
    }

    override fun setListener(callback: ((Boolean) -> Unit)?) {
        handler = callback ?: cleared
    }

    private companion object {
        val ignore: (Boolean) -> Unit = {}

        val disposed: (Boolean) -> Unit = {}

        val cleared: (Boolean) -> Unit = {}
    }
}
