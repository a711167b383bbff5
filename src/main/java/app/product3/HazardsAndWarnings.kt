/*
 * Groups a product's age-verification, isBiozid and warning flags with an optional hazard, which
 * is null when none applies.
 */
package app.product3

data class HazardsAndWarnings(
    val ageVerificationRequired: Boolean,
    val isBiozid: Boolean,
    val hasWarnings: Boolean,
    val hazard: Hazard?
) {

    override fun toString(): String {
        return "HazardsAndWarnings(ageVerificationRequired=$ageVerificationRequired, isBiozid=$isBiozid, hasWarnings=$hasWarnings, hazard=$hazard)"
    }
}
