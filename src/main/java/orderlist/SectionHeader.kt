package orderlist

import java.time.YearMonth

/**
 * What goes between two past orders: the month of the following order when it starts a new month,
 * otherwise nothing.
 */
sealed interface SectionHeader {
    data class Month(val yearMonth: YearMonth) : SectionHeader

    data object None : SectionHeader
}
