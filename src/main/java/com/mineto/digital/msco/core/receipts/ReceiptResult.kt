/*
 * Pairs one batch of loaded orders with the overall receipt count.
 */
package com.mineto.digital.msco.core.receipts

import com.mineto.digital.msco.core.db.greendao.Order

data class ReceiptResult(val orders: List<Order>, val totalCount: Long)
