package zenbevio

import ebon.EbonListItemData
import java.time.YearMonth

/**
 * An entry of the eBon list: a loaded eBon, the month header before the first eBon of a month, or
 * the gap between two eBons of the same month.
 */
sealed class ItemState {
    data class ItemLoaded(val item: EbonListItemData) : ItemState()

    data class ItemChanged(val month: YearMonth) : ItemState()

    data object ItemEmpty : ItemState()
}
