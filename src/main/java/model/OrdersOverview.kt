/*
 * Bundles a list of orders with a flag telling whether more items exist, keeping the page private.
 */
package model

data class OrdersOverview(
    val orders: List<Order>,
    private val page: Page,
    val hasMoreItems: Boolean,
)
