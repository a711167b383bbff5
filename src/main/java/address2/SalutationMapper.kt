/*
 * Converts between localized salutation labels and Salutation values, using the same three string
 * resources in both directions, so MR, MRS and NEUTRAL survive a toLabel then parseSalutation
 * round trip when those strings differ.
 */
package address2

import android.content.res.Resources
import de.mineto.app.data.address.model.Salutation
import resources.StringResources

class SalutationMapper(private val resources: Resources) {
    /**
     * Matching is exact and case-sensitive against the current locale's strings, and the first
     * equal resource wins. Any other text becomes UNKNOWN.
     */
    fun parseSalutation(salutationString: String): Salutation = when (salutationString) {
        resources.getString(StringResources.salutationMr) -> Salutation.MR
        resources.getString(StringResources.salutationMrs) -> Salutation.MRS
        resources.getString(StringResources.salutationNeutral) -> Salutation.NEUTRAL
        else -> Salutation.UNKNOWN
    }

    /**
     * Any value other than the three named ones gets an empty label.
     */
    fun toLabel(salutation: Salutation): String = when (salutation) {
        Salutation.MR -> resources.getString(StringResources.salutationMr)
        Salutation.MRS -> resources.getString(StringResources.salutationMrs)
        Salutation.NEUTRAL -> resources.getString(StringResources.salutationNeutral)
        else -> ""
    }
}
