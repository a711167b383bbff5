/*
 * Persists one delivery service of a market as an ObjectBox entity. Its selectedMarket to-one is
 * the link that LocalSelectedMarket reads back as its services backlink. Equality and hashing use
 * only type, title and description, so they ignore the relation and anything inherited from
 * Entity2.
 */
package de.mineto.app.repository.selectedmarket.local.model

import app.entity.Entity2
import app.market.DeliveryMode
import io.objectbox.BoxStore
import io.objectbox.annotation.Entity
import io.objectbox.relation.ToOne

@Entity
class LocalMarketService(
    private val type: DeliveryMode = DeliveryMode.UNKNOWN,
    private val title: String? = null,
    private val description: String? = null
) : Entity2() {

    /**
     * Transient, so it is not stored; ObjectBox sets it on put or get so the relation can load its
     * target from the store.
     */
    @JvmField
    @Transient
    var __boxStore: BoxStore? = null

    // Set up by the ObjectBox plugin
    @JvmField
    var selectedMarket: ToOne<LocalSelectedMarket> = ToOne(this, LocalMarketServiceEntityInfo.selectedMarketRelation)

    fun getDescription(): String? {
        return description
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LocalMarketService) return false

        if (type != other.type) return false
        if (title != other.title) return false
        if (description != other.description) return false

        return true
    }

    fun getTitle(): String? {
        return title
    }

    fun getType(): DeliveryMode {
        return type
    }

    /**
     * With title and description both null, each null adds 0 before the next multiply by 31,
     * giving 961 * type.hashCode().
     */
    override fun hashCode(): Int {
        var result = type.hashCode()
        result = 31 * result + (title?.hashCode() ?: 0)
        result = 31 * result + (description?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "LocalMarketService(type=$type, title=$title, description=$description)"
    }
}
