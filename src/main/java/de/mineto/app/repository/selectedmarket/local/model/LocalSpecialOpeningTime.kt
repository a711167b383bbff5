/*
 * Persists one special days-and-hours entry as an ObjectBox entity. It has the same shape as
 * LocalOpeningTime but is stored as its own type, so the two lists stay apart. Separate to-one
 * relations link it to a LocalBrivoZo and to a LocalSelectedMarket, and LocalSelectedMarket
 * exposes the latter as its specialOpeningTimes backlink.
 */
package de.mineto.app.repository.selectedmarket.local.model

import app.entity.Entity2
import de.mineto.app.repository.shop.marketdetails.model.LocalBrivoZo
import io.objectbox.BoxStore
import io.objectbox.annotation.Entity
import io.objectbox.relation.ToOne

@Entity
class LocalSpecialOpeningTime(
    private val days: String = "",
    private val hours: String = ""
) : Entity2() {

    @JvmField
    @Transient
    var __boxStore: BoxStore? = null

    // Set up by the ObjectBox plugin
    @JvmField
    var brivoZo: ToOne<LocalBrivoZo> = ToOne(this, LocalSpecialOpeningTimeInfo.brivoZoRelation)
    @JvmField
    var selectedMarket: ToOne<LocalSelectedMarket> = ToOne(this, LocalSpecialOpeningTimeInfo.selectedMarketRelation)

    fun getDays(): String {
        return days
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LocalSpecialOpeningTime) return false

        if (days != other.days) return false
        if (hours != other.hours) return false

        return true
    }

    fun getHours(): String {
        return hours
    }

    /**
     * Both fields are non-null, so no null fallback is needed; the result is 31 * days.hashCode()
     * + hours.hashCode().
     */
    override fun hashCode(): Int {
        var result = days.hashCode()
        result = 31 * result + hours.hashCode()
        return result
    }

    override fun toString(): String {
        return "LocalSpecialOpeningTime(days=$days, hours=$hours)"
    }
}
