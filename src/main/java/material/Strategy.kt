/*
 * Wraps an Int in an inline value class, with constants for 0, 1 and 2.
 */
package material

@JvmInline
value class Strategy(val value: Int) {
    companion object {
        val ZeroValue = Strategy(0)
        val OneValue = Strategy(1)
        val TwoValue = Strategy(2)
    }
}
