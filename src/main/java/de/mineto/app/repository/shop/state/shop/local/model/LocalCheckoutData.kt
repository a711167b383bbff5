/*
 * Stores a checkout id and a pickup phone number as an ObjectBox entity linked to one
 * LocalShopState and to any number of LocalUserMessage objects.
 */
package de.mineto.app.repository.shop.state.shop.local.model

import app.entity.Entity2
import io.objectbox.BoxStore
import io.objectbox.annotation.Entity
import io.objectbox.relation.ToMany
import io.objectbox.relation.ToOne

@Entity
data class LocalCheckoutData(
        val checkoutId: String? = null,
        val pickupCheckoutPhoneNumber: String? = null
) : Entity2() {

    @JvmField
    @Transient
    var __boxStore: BoxStore? = null

    @JvmField
    var shopState: ToOne<LocalShopState> = ToOne(this, LocalCheckoutDataEntityInfo.shopStateRelation)
    /**
     * Changes to this list are saved to the database when this entity is put again.
     */
    @JvmField
    var userMessages: ToMany<LocalUserMessage> = ToMany(this, LocalCheckoutDataEntityInfo.userMessagesRelation)
}
