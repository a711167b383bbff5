package de.mineto.app.repository.offer.model.offer

import app.entity.Entity2
import io.objectbox.annotation.Entity
import io.objectbox.relation.ToOne

@Suppress("EqualsOrHashCode")
@Entity
data class LocalOffer(
    val id: String = "",
    val cellType: String = "",
    val overline: String = "",
    val title: String = "",
    val subtitle: String = "",
    val images: List<String> = emptyList(),
    val biozid: Boolean? = null,
    val categoryTitle: String = ""
) : Entity2() {

    /**
     * All six relations sit outside the constructor, so the data-class equals, hashCode and copy
     * ignore them.
     */
    lateinit var category: ToOne<LocalCategory>

    lateinit var rawValues: ToOne<LocalRawValue>

    lateinit var detail: ToOne<LocalDetail>

    lateinit var loyaltyBonus: ToOne<LocalOfferLoyaltyBonus>

    lateinit var priceData: ToOne<LocalPriceData>

    lateinit var categoryInfo: ToOne<LocalOfferCategoryInfo>
}
