/*
 * Maps a raw bonus-type string to a BonusType entry by exact, case-sensitive match on each entry's
 * type; a null or unmatched value falls back to UNKNOWN.
 */
package app.mappers

import bonus.BonusType
import app.logging2.Logger2

class BonusTypeMapper {
    fun fromType(bonusType: String?): BonusType {
        val type = BonusType.entries.find { it.type == bonusType } ?: BonusType.UNKNOWN
        if (type == BonusType.UNKNOWN) {
            val message = "Unknown bonusType with value $bonusType received in BonusTypeMapper."
            // The log message leaves out the raw value, which is carried only in the attached
            // exception's text.
            Logger2.logSafely(
                message = "Unknown bonusType received in BonusTypeMapper.",
                throwable = IllegalStateException(message),
                tag = "BonusTypeMapper"
            )
        }
        return type
    }

    companion object
}
