/*
 * ObjectBox entity for one offer category, with display fields, a link to its parent market offers
 * and a list of its offers. As a data class, its equals and hashCode use only the constructor
 * values, not the relations.
 */
package de.mineto.app.repository.offer.model.offer

import app.entity.Entity2
import io.objectbox.annotation.Entity
import io.objectbox.relation.ToMany
import io.objectbox.relation.ToOne

@Suppress("EqualsOrHashCode")
@Entity
data class LocalCategory(
    val id: String = "",
    val title: String = "",
    val order: Int = -1,
    val moodUrl: String? = null,
    val backgroundColor: String = "",
    val foregroundColor: String = "",
    val isExpanded: Boolean = false
) : Entity2() {

    /**
     * Points back to the LocalMarketOffers whose categories list holds this category.
     */
    @JvmField
    var marketOffers: ToOne<LocalMarketOffers> = ToOne<LocalMarketOffers>(this, LocalCategoryEntityInfo.marketOffersRelation)

    /**
     * Offers shown under this category.
     */
    @JvmField

    var offers: ToMany<LocalOffer> = ToMany<LocalOffer>(this, LocalCategoryEntityInfo.offersRelation)
}
