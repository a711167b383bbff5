package strings

import de.mineto.app.R

/**
 * A facet constraint's texts, as string resource ids.
 */
object BadgeStrings {
    val facet_constraint_count = R.string.facet_constraint_count
}
