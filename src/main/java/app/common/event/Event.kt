/*
 * Wraps a value that should be consumed only once. The handled flag flips on the first read, after
 * which getContentIfNotHandled yields null.
 */
package app.common.event

class Event<out T : Any>(private val content: T?) {

    private var handled: Boolean = false

    fun getContentIfNotHandled(): T? =
        if (handled) {
            null
        } else {
            handled = true
            content
        }

    /**
     * Returns the content even when it was handled, but also marks it handled, so a later
     * getContentIfNotHandled returns null.
     */
    fun peekContent(): T? = content.also {
        handled = true
    }

    /**
     * Only the content is compared; the handled flag does not affect equality.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Event<*>) return false
        if (content != other.content) return false

        return true
    }

    override fun hashCode(): Int {
        return content?.hashCode() ?: 0
    }

    override fun toString(): String {
        return "Event(content=$content)"
    }


}
