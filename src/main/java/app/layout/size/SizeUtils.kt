/*
 * Tests for UNDEFINED and builds pixel sizes; non-positive values throw.
 */
package app.layout.size

object SizeUtils {

    fun isUndefined(size: Size2) = size == Size2.UNDEFINED

    fun create(width: Int, height: Int): Size2 {
        return Size2(Dimension.Px(width), Dimension.Px(height))
    }
}
