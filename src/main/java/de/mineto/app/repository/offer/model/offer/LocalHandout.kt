/*
 * ObjectBox entity for a handout's size, linked to its images. Equality and hashing are written
 * out by hand and cover only width and height.
 */
package de.mineto.app.repository.offer.model.offer

import app.entity.Entity2
import io.objectbox.annotation.Entity
import io.objectbox.relation.ToMany

@Entity
data class LocalHandout(val width: Int? = null, val height: Int? = null) : Entity2() {

    @JvmField

    var images: ToMany<LocalImage> = ToMany<LocalImage>(this, LocalHandoutEntityInfo.images)

    /**
     * Two handouts are equal when both width and height match, including both being null; images
     * are ignored.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (javaClass != other?.javaClass) return false

        other as LocalHandout

        if (width != other.width) return false
        if (height != other.height) return false

        return true
    }

    /**
     * A null dimension counts as 0, so width 2 and height 3 give 2 * 31 + 3 = 65.
     */
    override fun hashCode(): Int {
        var result = width?.hashCode() ?: 0
        result = 31 * result + (height?.hashCode() ?: 0)
        return result
    }
}
