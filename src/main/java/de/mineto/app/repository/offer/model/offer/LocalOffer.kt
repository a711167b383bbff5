/*
 * ObjectBox entity for one offer: its display text and image strings, plus single links to its
 * category, raw values, detail, loyalty bonus, price data and category info. As a data class, its
 * equals and hashCode cover only the constructor values, so relation targets never affect
 * equality.
 */
package de.mineto.app.repository.offer.model.offer

import app.entity.Entity2
import io.objectbox.BoxStore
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
    // Set by ObjectBox so the relations can be resolved
    @JvmField
    @Transient
    var __boxStore: BoxStore? = null


    /**
     * Category that lists this offer among its offers.
     */
    @JvmField
    var category: ToOne<LocalCategory> = ToOne<LocalCategory>(this, LocalOfferEntityInfo.category)

    @JvmField

    var rawValues: ToOne<LocalRawValue> = ToOne<LocalRawValue>(this, LocalOfferEntityInfo.rawValues)

    /**
     * Detail record holding tags, biocide flag, nutriScore and content blocks.
     */
    @JvmField

    var detail: ToOne<LocalDetail> = ToOne<LocalDetail>(this, LocalOfferEntityInfo.detail)

    /**
     * Bonus value and type; unset values are -1 and an empty string.
     */
    @JvmField

    var loyaltyBonus: ToOne<LocalOfferLoyaltyBonus> = ToOne<LocalOfferLoyaltyBonus>(this, LocalOfferEntityInfo.loyaltyBonus)

    @JvmField

    var priceData: ToOne<LocalPriceData> = ToOne<LocalPriceData>(this, LocalOfferEntityInfo.priceData)

    /**
     * Separate position and title record; categoryTitle also exists directly on this offer.
     */
    @JvmField

    var categoryInfo: ToOne<LocalOfferCategoryInfo> = ToOne<LocalOfferCategoryInfo>(this, LocalOfferEntityInfo.categoryInfo)
}
