/*
 * Reads the licence detail screen's name and content from its argument bundle. It fails with
 * IllegalArgumentException when the bundle or either string is missing.
 */
package navargs

import android.os.Bundle

/** The licence detail's arguments: the licence's name and text. */
data class LicenseDetailArgs(val name: String, val content: String) {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle?): LicenseDetailArgs {
            val arguments = requireNotNull(bundle) { "The licence detail needs its arguments." }
            return LicenseDetailArgs(
                name = requireNotNull(arguments.getString("name")) { "Argument \"name\" is missing." },
                content = requireNotNull(arguments.getString("content")) { "Argument \"content\" is missing." }
            )
        }
    }
}
