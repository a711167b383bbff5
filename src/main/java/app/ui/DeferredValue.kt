/*
 * Holds a value that may arrive later. Listeners added through whenAvailable before a value exists
 * are queued and run once by notifyCallbacks; listeners added afterwards run at once with the
 * current value.
 */
package app.ui

internal class DeferredValue {
    @Volatile
    var value: Any? = null
        private set

    private val callbacks = mutableListOf<(Any) -> Unit>()

    fun reset() {
        value = null
    }

    fun publish(newValue: Any) {
        storeValue(newValue)
        notifyCallbacks()
    }

    fun storeValue(newValue: Any) {
        value = newValue
    }

    fun notifyCallbacks() {
        // With no value, queued listeners stay pending. The list is copied and cleared under the
        // lock, then run outside it.
        val currentValue = value ?: return
        val pendingCallbacks = synchronized(callbacks) {
            callbacks.toList().also { callbacks.clear() }
        }
        pendingCallbacks.forEach { it(currentValue) }
    }

    fun whenAvailable(listener: (Any) -> Unit) {
        val value = synchronized(callbacks) {
            this.value.also { if (it == null) callbacks.add(listener) }
        }
        if (value != null) {
            listener(value)
        }
    }
}
