/*
 * Names the screen a handout list was opened from and restores it from a Bundle, with UNKNOWN as
 * the fallback.
 */
package app.handout2

import android.os.Build
import android.os.Bundle

enum class VisitOrigin {

    DOCK,
    OFFERS,
    UNKNOWN;

    companion object {
        const val BUNDLE_KEY_VISIT_HANDOUT_FROM_SCREEN = "BUNDLE_KEY_VISIT_HANDOUT_FROM_SCREEN"

        fun fromBundle(bundle: Bundle?): VisitOrigin {
            return bundle?.let {
                (
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        it.getSerializable(
                                BUNDLE_KEY_VISIT_HANDOUT_FROM_SCREEN,

                                VisitOrigin::class.java
                        )
                    } else {
                        it.getSerializable(BUNDLE_KEY_VISIT_HANDOUT_FROM_SCREEN) as? VisitOrigin
                    }
                    )
            } ?: run {
                // Reached when the bundle is null or the lookup yields null, which covers a
                // missing key and a stored value of another type.
                UNKNOWN
            }
        }
    }
}
