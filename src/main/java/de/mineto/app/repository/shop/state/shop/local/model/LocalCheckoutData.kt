package de.mineto.app.repository.shop.state.shop.local.model

import app.entity.Entity2
import io.objectbox.annotation.Entity
import io.objectbox.relation.ToMany
import io.objectbox.relation.ToOne

@Entity
data class LocalCheckoutData(
        val checkoutId: String? = null,
        val pickupCheckoutPhoneNumber: String? = null
) : Entity2() {

    lateinit var shopState: ToOne<LocalShopState>
    /**
     * A to-many link; each LocalUserMessage is stored as its own entity.
     */
    lateinit var userMessages: ToMany<LocalUserMessage>
}
