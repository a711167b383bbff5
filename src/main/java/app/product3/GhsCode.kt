/*
 * Lists the nine GHS pictogram codes and converts text codes to them.
 */
package app.product3

enum class GhsCode {
    GHS01,
    GHS02,
    GHS03,
    GHS04,
    GHS05,
    GHS06,
    GHS07,
    GHS08,
    GHS09;

    companion object {
        /**
         * Matching is by exact, case-sensitive name, so "ghs01" returns null.
         */
        fun fromCode(hazardCode: String): GhsCode? {
            return try {
                GhsCode.valueOf(hazardCode)
            } catch (e: IllegalArgumentException) {
                // Unknown codes map to no pictogram
                null
            }
        }
    }
}
