/*
 * Bundles a list of Order entities with totalCount, a separate Long rather than orders.size.
 */
package com.lorrilix.core.receipts

import com.lorrilix.core.db.greendao.Order

data class ReceiptResult(
    val orders: List<Order>,
    val totalCount: Long
)
