/*
 * Formats a page counter label from a zero-based page index, e.g. index 2 of 5 pages passes 3 and
 * 5 to the string.
 */
package handout

import android.content.res.Resources
import resources.OfferDetailStrings

class OfferCounterFormatter(private val resources: Resources) {

    companion object

    fun getPageLabel(currentPageIndex: Int, pageCount: Int): String {
        val actualPageLabel = currentPageIndex + 1
        val actualPageCount = pageCount

        return resources.getString(
            OfferDetailStrings.pageCounter,
            actualPageLabel,
            actualPageCount
        )
    }
}
