/*
 * A stored cart snapshot with its timestamp, site, items and vouchers, and a product count summed
 * over item quantities.
 */
package com.mineto.digital.msco.core.cart

import com.mineto.digital.msco.core.db.greendao.PersistedCartItem
import com.mineto.digital.msco.core.db.greendao.PersistedVoucher

data class PersistedCart(
    val timestamp: Long,
    private val siteId: String,
    val cartItems: List<PersistedCartItem>,
    val vouchers: List<PersistedVoucher>
) {

    /**
     * Item quantities 2 and 3 give 5, and no items give 0.
     */
    val totalNumberOfProducts: Int
        get() = cartItems.sumOf { it.quantity }
}
