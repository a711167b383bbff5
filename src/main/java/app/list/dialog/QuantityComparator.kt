/*
 * Orders promotion tiers by ascending minimum quantity.
 */
package app.list.dialog

import shop.catalog.Tier

class QuantityComparator : Comparator<Tier> {
    override fun compare(a: Tier, b: Tier): Int {
        return compareValues(a.minimumQuantity, b.minimumQuantity)
    }
}
