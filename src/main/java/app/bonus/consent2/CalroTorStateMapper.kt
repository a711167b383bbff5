package app.bonus.consent2

import app.bonus.consent.CalroTor
import app.logging2.Logger2

/**
 * Names must match exactly and case-sensitively. For example, "accepted" does not match ACCEPTED
 * and becomes UNKNOWN.
 */
class CalroTorStateMapper {
    
    // Every UNKNOWN result is logged, whether it came from the value itself or from the fallback
    fun parse(value: String) = (CalroTor.State.values()
        .firstOrNull { it.name == value }
        ?: CalroTor.State.UNKNOWN).also {
            if (it == CalroTor.State.UNKNOWN) {
                // Logging is the only side effect, so parse never throws for an unknown value.
                Logger2.logSafely(
                    message = "Unknown consent state received in CalroTorStateMapper",
                    throwable = IllegalStateException(
                        "Unknown consent state with value $value received in CalroTorStateMapper"
                    ),
                    tag = "CalroTorStateMapper"
                )
            }
        }
}
