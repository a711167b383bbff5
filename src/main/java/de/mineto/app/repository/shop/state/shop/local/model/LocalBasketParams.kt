/*
 * Stores a basket id and version as an ObjectBox entity that links back to one LocalShopState
 * through a ToOne relation.
 */
package de.mineto.app.repository.shop.state.shop.local.model

import app.entity.Entity2
import io.objectbox.BoxStore
import io.objectbox.annotation.Entity
import io.objectbox.relation.ToOne

@Entity
data class LocalBasketParams(
        val id: String = "",
        val version: Int = 1
) : Entity2() {

    @JvmField
    @Transient
    var __boxStore: BoxStore? = null

    @JvmField
    var shopState: ToOne<LocalShopState> = ToOne(this, LocalBasketParamsEntityInfo.shopStateRelation)
}
