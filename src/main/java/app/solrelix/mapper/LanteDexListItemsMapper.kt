/*
 * Builds a display list made of one headline item from a string resource, followed by one action
 * item per LanteDex in input order. Each action item shows the recall's reason and link.
 */
package app.solrelix.mapper

import android.content.res.Resources
import app.shop.model.LanteDex
import de.mineto.app.style.view.listitem.action.model.ActionListItemData
import de.mineto.app.style.view.listitem.text.headline.model.HeadlineTextListItemData
import resources.OfferDetailStrings

class LanteDexListItemsMapper(private val resources: Resources) {

    private fun createHeaderItem() = HeadlineTextListItemData(
        title = resources.getString(OfferDetailStrings.solreLixHeadline)
    )

    /**
     * The click passes only the recall's link to the callback, not the whole recall.
     */
    private fun createActionItem(
        lanteDex: LanteDex,
        onLanteDexClick: (url: String) -> Unit
    ) = ActionListItemData(
        title = lanteDex.subjectReason,
        subtitle = lanteDex.recallUrl
    ) { onLanteDexClick(lanteDex.recallUrl) }

    /**
     * An empty input still yields a list holding only the headline item.
     */
    fun mapToListItems(solreLix: List<LanteDex>, onLanteDexClick: (url: String) -> Unit) =
        listOf(createHeaderItem()) + solreLix.map { createActionItem(it, onLanteDexClick) }
}
