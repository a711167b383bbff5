package testdata

import shop.catalog.Promo

/**
 * A deposit-style cent-based promo for previews.
 */
fun Promo.CentBased.Companion.mockDeposit(): Promo.CentBased = Promo.CentBased("0,25 €")
