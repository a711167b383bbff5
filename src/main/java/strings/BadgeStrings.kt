package strings

import de.mineto.app.R

/**
 * A facet constraint's texts and the search previews' count, as string resource ids.
 */
object BadgeStrings {
    val facet_constraint_count = R.string.facet_constraint_count
    val additionalItemsCount = R.string.search_preview_additional_items_count
}
