/*
 * Describes one axis of a size, either as a positive pixel count or as the singleton Undefined
 * marker.
 */
package app.layout.size

/**
 * Represents a size of an item without any resolution.
 */
sealed class Dimension {

    class Px(@JvmField val px: Int) : Dimension() {
        init {
            // Zero or negative counts throw IllegalArgumentException.
            require(px > 0) { "px must be > 0." }
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Px) return false
            return px == other.px
        }

        override fun hashCode(): Int {
            return px
        }

        override fun toString(): String {
            return px.toString()
        }
    }

    /**
     * As an object it has a single instance, so equality with it is identity.
     */
    object Undefined : Dimension() {
        override fun toString(): String {
            return "Dimension.Undefined"
        }
    }
}
