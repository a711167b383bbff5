/*
 * ObjectBox entity holding a market's offer settings as three strings, each defaulting to empty,
 * plus to-one links named next and current to LocalMarketOffers. Equality, hashing and the text
 * form use only the three strings, so records with different linked offers still compare equal.
 */
package de.mineto.app.repository.offer.model.offer

import app.entity.Entity2
import io.objectbox.BoxStore
import io.objectbox.annotation.Entity
import io.objectbox.relation.ToOne

@Entity
class LocalOffers(
    val marketId: String = "",
    val defaultWeek: String = "",
    val nextWeekAvailableFrom: String = ""
) : Entity2() {
    // Set by ObjectBox so the ToOne relations can be resolved
    @JvmField
    @Transient
    var __boxStore: BoxStore? = null
    /**
     * Both relations take this object as owner but use separate relation descriptors, so next and
     * current are stored independently.
     */
    @JvmField
    var next: ToOne<LocalMarketOffers> = ToOne<LocalMarketOffers>(this, LocalOffersEntityInfo.nextRelation)
    @JvmField
    var current: ToOne<LocalMarketOffers> = ToOne<LocalMarketOffers>(this, LocalOffersEntityInfo.currentRelation)

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LocalOffers) return false

        if (marketId != other.marketId) return false
        if (defaultWeek != other.defaultWeek) return false
        if (nextWeekAvailableFrom != other.nextWeekAvailableFrom) return false

        return true
    }

    /**
     * Combines the three hashes with factor 31 over the same fields equals checks, keeping the two
     * consistent.
     */
    override fun hashCode(): Int {
        var result = marketId.hashCode()
        result = 31 * result + defaultWeek.hashCode()
        result = 31 * result + nextWeekAvailableFrom.hashCode()
        return result
    }

    override fun toString(): String {
        return "LocalOffers(marketId=$marketId, defaultWeek=$defaultWeek, nextWeekAvailableFrom=$nextWeekAvailableFrom)"
    }
}
