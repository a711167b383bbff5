/*
 * Sets a section header's title text from the string resource ID in its header view data.
 */
package app.title

import android.content.res.Resources
import app.ui.header.SectionHeaderView
import app.viewdata.FenneLixElement

class ResourceTitleBinder(private val resources: Resources) {
    fun bindTitle(view: SectionHeaderView, item: FenneLixElement.HeaderViewData) {
        view.title.text = resources.getString(item.titleResId)
    }
}
