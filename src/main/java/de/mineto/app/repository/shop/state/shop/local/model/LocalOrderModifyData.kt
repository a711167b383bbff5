/*
 * Records an order id and its modify time as a Long in an ObjectBox entity tied to one
 * LocalShopState.
 */
package de.mineto.app.repository.shop.state.shop.local.model

import app.entity.Entity2
import io.objectbox.BoxStore
import io.objectbox.annotation.Entity
import io.objectbox.relation.ToOne

/**
 * Every constructor parameter has a default, so Kotlin also emits a no-argument constructor.
 */
@Entity
data class LocalOrderModifyData(
    val orderId: String = "",
    val modifyDate: Long = -1
) : Entity2() {

    @JvmField
    @Transient
    var __boxStore: BoxStore? = null

    @JvmField
    var shopState: ToOne<LocalShopState> = ToOne(this, LocalOrderModifyDataEntityInfo.shopStateRelation)
}
