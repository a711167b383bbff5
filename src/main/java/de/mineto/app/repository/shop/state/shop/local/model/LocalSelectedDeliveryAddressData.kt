package de.mineto.app.repository.shop.state.shop.local.model

import app.entity.Entity2
import io.objectbox.annotation.Entity
import io.objectbox.relation.ToOne

@Entity
data class LocalSelectedDeliveryAddressData(
        val deliveryAddressId: String? = null
) : Entity2() {

    lateinit var shopState: ToOne<LocalShopState>
}
