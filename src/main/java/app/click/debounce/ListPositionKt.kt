/*
 * Finds tiers by comparing each minimumQuantity with a quantity.
 */
package app.click.debounce

import shop.catalog.Tier

/**
 * Returns the first tier whose minimum exceeds quantity, so minimums 1, 5 and 10 with quantity 6
 * give the tier at 10.
 */
fun List<Tier>.findFirstBefore(quantity: Int): Tier? =
    asSequence().firstOrNull { !it.isAtOrBefore(quantity) }

fun List<Tier>.findLastBefore(quantity: Int): Tier? =
    asReversed().asSequence().firstOrNull { it.isAtOrBefore(quantity) }

fun List<Tier>.containsAfter(quantity: Int): Boolean =
    asSequence().any { it.isAtOrBefore(quantity) }

private fun Tier.isAtOrBefore(quantity: Int): Boolean =
    minimumQuantity <= quantity
