package basketaction

/**
 * A change of a product's amount in the basket, asked for from a product list.
 */
sealed class BasketAction {

    /**
     * The product's new amount in the basket (0 takes it out).
     */
    data class Update(val productId: String, val count: Int) : BasketAction()
}
