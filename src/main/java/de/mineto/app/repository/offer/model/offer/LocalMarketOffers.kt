/*
 * ObjectBox entity for a set of market offers with a validity range, an online flag, one handout
 * and its categories. equals and hashCode are written out by hand over the three constructor
 * values, so two sets with equal dates and flag compare equal whatever their relations hold.
 */
package de.mineto.app.repository.offer.model.offer

import app.entity.Entity2
import io.objectbox.BoxStore
import io.objectbox.annotation.Entity
import io.objectbox.relation.ToMany
import io.objectbox.relation.ToOne

@Entity
data class LocalMarketOffers(
    val validFrom: String = "",
    val validUntil: String = "",
    val hasOnlineOffers: Boolean = false
) : Entity2() {
    // Set by ObjectBox so the relations can be resolved
    @JvmField
    @Transient
    var __boxStore: BoxStore? = null


    /**
     * The handout for this offer set; LocalImage links back to a handout, not to this entity.
     */
    @JvmField


    var handout: ToOne<LocalHandout> = ToOne<LocalHandout>(this, LocalMarketOffersEntityInfo.handout)

    /**
     * Categories of this offer set, each linking back through its marketOffers relation.
     */
    @JvmField

    var categories: ToMany<LocalCategory> = ToMany<LocalCategory>(this, LocalMarketOffersEntityInfo.categories)

    /**
     * validFrom and validUntil are compared as plain strings, so differently formatted equal dates
     * are not equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (javaClass != other?.javaClass) return false

        other as LocalMarketOffers

        if (validFrom != other.validFrom) return false
        if (validUntil != other.validUntil) return false
        if (hasOnlineOffers != other.hasOnlineOffers) return false

        return true
    }

    /**
     * Uses the same three fields as equals, in the order validFrom, validUntil, hasOnlineOffers.
     */
    override fun hashCode(): Int {
        var result = validFrom.hashCode()
        result = 31 * result + validUntil.hashCode()
        result = 31 * result + hasOnlineOffers.hashCode()
        return result
    }
}
