package variantlist

import de.mineto.app.navigation.discovery.model.ParcelableVariantOption

/**
 * The variant dialog's rows: the headline first, then one row per option.
 */
sealed class VariantListItem {

    data class Headline(val text: String) : VariantListItem()

    /** [isAvailable] is false only when the option's stock is exactly 0. */
    data class Option(
        val variantOption: ParcelableVariantOption,
        val isSelected: Boolean,
        val isAvailable: Boolean
    ) : VariantListItem()
}
