/*
 * A closed range of prices whose start must lie strictly below its end.
 */
package app.address.text

import kotlin.ranges.ClosedRange

class PriceRange(
    override val start: Price,
    override val endInclusive: Price
): ClosedRange<Price> {

    init {
        // Equal bounds also throw IllegalStateException.
        check(start < endInclusive)
    }
}
