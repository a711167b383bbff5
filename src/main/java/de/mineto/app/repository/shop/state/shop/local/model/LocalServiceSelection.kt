package de.mineto.app.repository.shop.state.shop.local.model

import app.entity.Entity2
import app.market.DeliveryMode
import io.objectbox.annotation.Entity
import io.objectbox.relation.ToOne

@Entity
data class LocalServiceSelection(
        val serviceType: DeliveryMode = DeliveryMode.DELIVERY,
        val selectedMarketId: String = "",
        val selectedMarketZipCode: String = ""
) : Entity2() {

    lateinit var shopState: ToOne<LocalShopState>
}
