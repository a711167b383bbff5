/*
 * ObjectBox entity for one image, holding original and thumbnail strings, linked to its handout.
 */
package de.mineto.app.repository.offer.model.offer

import app.entity.Entity2
import io.objectbox.annotation.Entity
import io.objectbox.relation.ToOne

@Entity
data class LocalImage(val original: String = "", val thumbnail: String = "") : Entity2() {

    @JvmField

    var handout: ToOne<LocalHandout> = ToOne<LocalHandout>(this, LocalImageEntityInfo.handout)

    /**
     * Compares only original and thumbnail; the handout link plays no part.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (javaClass != other?.javaClass) return false

        other as LocalImage

        if (original != other.original) return false
        if (thumbnail != other.thumbnail) return false

        return true
    }

    /**
     * Combines the two string hashes as original * 31 + thumbnail, matching equals.
     */
    override fun hashCode(): Int {
        var result = original.hashCode()
        result = 31 * result + thumbnail.hashCode()
        return result
    }
}
