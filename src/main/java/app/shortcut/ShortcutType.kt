/*
 * Names the kinds of shortcut, each paired with a lowercase string value, and turns text into a
 * kind, with UNKNOWN as the fallback.
 */
package app.shortcut

enum class ShortcutType(val value: String) {
    BONUS("bonus"),
    DEEPLINK("deeplink"),
    LOYALTY_POINTS("loyaltypoints"),
    MSCO("msco"),
    NOTIFICATIONS("notifications"),
    ONE_SCAN("solrinix"),
    RECIPES("recipes"),
    SERVICE("service"),
    SHOP("shop"),
    START("start"),
    STATIONARY("stationary"),
    UNKNOWN("unknown");

    companion object {
        fun parse(value: String): ShortcutType {
            return try {
                // The lookup uses the constant name, such as START, not the value string. A name
                // with no match makes valueOf throw, and the catch turns that into UNKNOWN.
                valueOf(value)
            } catch (e: Exception) {
                UNKNOWN
            }
        }
    }
}
