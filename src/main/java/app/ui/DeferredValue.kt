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
        val currentValue = value ?: return
        // Copy and clear before invoking, so each listener fires once even if it calls back into
        // this object.
        val pendingCallbacks = callbacks.toList()
        callbacks.clear()
        pendingCallbacks.forEach { it(currentValue) }
    }

    fun whenAvailable(listener: (Any) -> Unit) {
        val value = this.value
        if (value != null) {
            listener(value)
        } else {
            callbacks.add(listener)
        }
    }
}
