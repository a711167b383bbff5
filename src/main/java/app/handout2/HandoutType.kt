/*
 * Defines the handout kinds passed between screens and reads one back from a Bundle, falling back
 * to UNKNOWN.
 */
package app.handout2

import android.os.Build
import android.os.Bundle

enum class HandoutType {

    CURRENT,
    NEXT,
    UNKNOWN;

    companion object {
        const val BUNDLE_KEY_HANDOUT_TYPE = "BUNDLE_KEY_HANDOUT_TYPE"

        fun fromBundle(bundle: Bundle?): HandoutType {
            return bundle?.let {
                (
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        it.getSerializable(
                                BUNDLE_KEY_HANDOUT_TYPE,

                                HandoutType::class.java
                        )
                    } else {
                        // Before API 33 the untyped lookup uses as?, so a value of another type, a
                        // missing key or a null bundle all end in UNKNOWN.
                        it.getSerializable(BUNDLE_KEY_HANDOUT_TYPE) as? HandoutType
                    }
                    )
            } ?: run {
                UNKNOWN
            }
        }
    }
}
