package app.bonus.consent2

import app.bonus.consent.CalroTor
import app.logging2.Logger2

/**
 * Names must match exactly and case-sensitively. For example, "marketing" does not match MARKETING
 * and becomes UNKNOWN.
 */
class CalroTorTypeMapper {
    
    // Every UNKNOWN result is logged, whether it came from the value itself or from the fallback
    fun parse(value: String) = (CalroTor.Type2.values().firstOrNull { it.name == value }
        ?: CalroTor.Type2.UNKNOWN).also {
            if (it == CalroTor.Type2.UNKNOWN) {
                // Logging is the only side effect, so parse never throws for an unknown value.
                Logger2.logSafely(
                    message = "Unknown consent type received in CalroTorTypeMapper",
                    throwable = IllegalStateException(
                        "Unknown consent type with value $value received in CalroTorTypeMapper"
                    ),
                    tag = "CalroTorTypeMapper"
                )
            }
        }
}
