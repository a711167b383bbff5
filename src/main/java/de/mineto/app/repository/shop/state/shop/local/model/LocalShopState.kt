package de.mineto.app.repository.shop.state.shop.local.model

import app.entity.Entity2
import io.objectbox.annotation.Entity
import io.objectbox.relation.ToOne

/**
 * Data class equality and hashing use only id; the eight ToOne relations below are ignored by
 * equals.
 */
@Entity
data class LocalShopState(
        val id: String = REGULAR_LOCAL_SHOP_STATE_ID
) : Entity2() {

    /**
     * Each relation is lateinit, so reading one before it is assigned throws.
     */
    lateinit var userData: ToOne<LocalUserData>

    lateinit var orderModifyData: ToOne<LocalOrderModifyData>

    lateinit var checkoutData: ToOne<LocalCheckoutData>

    lateinit var customerData: ToOne<LocalCustomerData>

    lateinit var basketParams: ToOne<LocalBasketParams>

    lateinit var selectedPickupMarketData: ToOne<LocalSelectedPickupMarketData>

    lateinit var serviceSelection: ToOne<LocalServiceSelection>

    lateinit var selectedEComMarketData: ToOne<LocalSelectedEComMarketData>

    companion object {
        const val REGULAR_LOCAL_SHOP_STATE_ID = "REGULAR_LOCAL_SHOP_STATE_ID"
        const val ORDER_MODIFY_LOCAL_SHOP_STATE_ID = "ORDER_MODIFY_LOCAL_SHOP_STATE_ID"
    }
}
