package de.mineto.app.ordermodify

/** What waits for the running order modify to be given up: modifying another order, or a reorder. */
enum class OrderModifyFlow {
    MODIFY,
    REORDER,
}
