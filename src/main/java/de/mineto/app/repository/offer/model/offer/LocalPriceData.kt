/*
 * ObjectBox entity keeping a price and a regular price as nullable strings, with equality and
 * hashing based on both values.
 */
package de.mineto.app.repository.offer.model.offer

import app.entity.Entity2
import io.objectbox.annotation.Entity

@Entity
class LocalPriceData(
    val price: String? = null,
    val regularPrice: String? = null
) : Entity2() {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LocalPriceData) return false

        if (price != other.price) return false
        if (regularPrice != other.regularPrice) return false

        return true
    }

    /**
     * A null field hashes as 0, so two records with both fields null are equal and hash alike.
     */
    override fun hashCode(): Int {
        var result = price?.hashCode() ?: 0
        result = 31 * result + (regularPrice?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "LocalPriceData(price=$price, regularPrice=$regularPrice)"
    }
}
