/*
 * Keeps a single zip code as an ObjectBox entity that links back to its LocalShopState.
 */
package de.mineto.app.repository.shop.state.shop.local.model

import app.entity.Entity2
import io.objectbox.BoxStore
import io.objectbox.annotation.Entity
import io.objectbox.relation.ToOne

@Entity
data class LocalCustomerData(
        val zipCode: String = ""
) : Entity2() {

    @JvmField
    @Transient
    var __boxStore: BoxStore? = null

    /**
     * Only the relation info is fixed here; the linked state is set through shopState.target.
     */
    @JvmField
    var shopState: ToOne<LocalShopState> = ToOne(this, LocalCustomerDataEntityInfo.shopStateRelation)
}
