package app.click.debounce

import shop.catalog.Tier

/**
 * The tier whose price applies to amount: the last of the tiers (sorted by ascending
 * minimumQuantity) that amount reaches, or null when it reaches none.
 */
fun pickOfferedTier(sortedTiers: List<Tier>, amount: Int): Tier? =
    sortedTiers.lastOrNull { it.minimumQuantity <= amount }

/**
 * The next tier to hint at: the first of the sorted tiers that amount does not reach yet, or null
 * when amount reaches them all.
 */
fun pickTierOfInfo(sortedTiers: List<Tier>, amount: Int): Tier? =
    sortedTiers.firstOrNull { it.minimumQuantity > amount }
