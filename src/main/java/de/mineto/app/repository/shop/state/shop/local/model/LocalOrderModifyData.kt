package de.mineto.app.repository.shop.state.shop.local.model

import app.entity.Entity2
import io.objectbox.annotation.Entity
import io.objectbox.relation.ToOne

@Entity
data class LocalOrderModifyData(
    val orderId: String = "",
    val modifyDate: Long = -1
) : Entity2() {

    lateinit var shopState: ToOne<LocalShopState>
}
