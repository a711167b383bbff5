/*
 * Pairs a basket counter state with a list of alternative product compounds.
 */
package products.alternatives

import app.basket4.ReachState
import shop.catalog.ProductCompound

data class AlternativeProductsSummary(
    val basketCounterState: ReachState,
    val products: List<ProductCompound>,
) {
}
