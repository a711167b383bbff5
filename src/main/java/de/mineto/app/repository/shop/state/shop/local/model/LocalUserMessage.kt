/*
 * Stores a message for one delivery mode as an ObjectBox entity, defaulting to DELIVERY and empty
 * text, and links it to one LocalCheckoutData through a to-one relation.
 */
package de.mineto.app.repository.shop.state.shop.local.model

import app.entity.Entity2
import io.objectbox.BoxStore
import io.objectbox.annotation.Entity
import io.objectbox.relation.ToOne
import app.market.DeliveryMode

@Entity
data class LocalUserMessage(
    val serviceType: DeliveryMode = DeliveryMode.DELIVERY,
    val message: String = ""
) : Entity2() {

    @JvmField
    @Transient
    var __boxStore: BoxStore? = null
    @JvmField
    var localCheckoutData: ToOne<LocalCheckoutData> = ToOne(this, LocalUserMessageEntityInfo.localCheckoutDataRelation)
}
