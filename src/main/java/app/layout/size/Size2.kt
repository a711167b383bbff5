/*
 * Pairs a width and a height Dimension, compared field by field. Since Undefined is a singleton,
 * any Size2 of two Undefined dimensions equals UNDEFINED.
 */
package app.layout.size

/**
 * Represents the size without any resolution.
 */
class Size2(val width: Dimension, val height: Dimension) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Size2) return false

        if (width != other.width) return false
        if (height != other.height) return false

        return true
    }

    override fun hashCode(): Int {
        var result = width.hashCode()
        // For Px(3) by Px(4) the hash is 31 * 3 + 4 = 97.
        result = 31 * result + height.hashCode()
        return result
    }

    override fun toString(): String {
        return "Size(width=$width, height=$height)"
    }

    companion object {
        @JvmField
        val UNDEFINED = Size2(Dimension.Undefined, Dimension.Undefined)
    }
}
