package app.offers.slider

import de.mineto.app.R

/**
 * The icon a category's slider tab shows, by the category's id.
 */
enum class OfferCategoryIcon(val iconId: Int) {
    DEFAULT(R.drawable.ic_offer_category);

    companion object {
        fun fromId(id: String): OfferCategoryIcon = entries.firstOrNull { it.name.equals(id, ignoreCase = true) } ?: DEFAULT
    }
}
