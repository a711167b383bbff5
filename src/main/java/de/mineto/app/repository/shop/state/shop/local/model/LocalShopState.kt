/*
 * Persists the shop state as one ObjectBox entity under a fixed string id. Each part of the state
 * lives in its own entity and is reached through a to-one relation. Each ToOne is built against
 * this instance and a relation descriptor from LocalShopStateEntityInfo, so the targets are loaded
 * through the attached box store.
 */
package de.mineto.app.repository.shop.state.shop.local.model

import app.entity.Entity2
import io.objectbox.BoxStore
import io.objectbox.annotation.Entity
import io.objectbox.relation.ToOne

@Entity
data class LocalShopState(
        val id: String = REGULAR_LOCAL_SHOP_STATE_ID
) : Entity2() {

    /**
     * Box store reference that the relations use to load their targets; it is marked transient so
     * it is not saved as data.
     */
    @JvmField
    @Transient
    var __boxStore: BoxStore? = null

    @JvmField
    var userData: ToOne<LocalUserData> = ToOne(this, LocalShopStateEntityInfo.userDataRelation)

    @JvmField
    var orderModifyData: ToOne<LocalOrderModifyData> = ToOne(this, LocalShopStateEntityInfo.orderModifyDataRelation)

    @JvmField
    var checkoutData: ToOne<LocalCheckoutData> = ToOne(this, LocalShopStateEntityInfo.checkoutDataRelation)

    @JvmField
    var customerData: ToOne<LocalCustomerData> = ToOne(this, LocalShopStateEntityInfo.customerDataRelation)

    @JvmField
    var basketParams: ToOne<LocalBasketParams> = ToOne(this, LocalShopStateEntityInfo.basketParamsRelation)

    @JvmField
    var selectedPickupMarketData: ToOne<LocalSelectedPickupMarketData> = ToOne(this, LocalShopStateEntityInfo.selectedPickupMarketDataRelation)

    @JvmField
    var serviceSelection: ToOne<LocalServiceSelection> = ToOne(this, LocalShopStateEntityInfo.serviceSelectionRelation)

    @JvmField
    var selectedEComMarketData: ToOne<LocalSelectedEComMarketData> = ToOne(this, LocalShopStateEntityInfo.selectedEComMarketDataRelation)

    companion object {
        // Default id, so an instance created without arguments refers to the regular state record.
        const val REGULAR_LOCAL_SHOP_STATE_ID = "REGULAR_LOCAL_SHOP_STATE_ID"
        // Second fixed id, which lets an order-modification state be kept apart from the regular
        // one.
        const val ORDER_MODIFY_LOCAL_SHOP_STATE_ID = "ORDER_MODIFY_LOCAL_SHOP_STATE_ID"
    }
}
