/*
 * Holds a ThemedTextView row, themed once when created, and hands each SectionTitlePM to its
 * bindModel.
 */
package app.ui.cards

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.consent.action.ThemedTextView
import app.section.SectionTitlePM
import ui.theme.ThemeData

class SectionTitleViewHolder(
    theme: ThemeData,
    itemView: View
) : RecyclerView.ViewHolder(itemView) {

    /**
     * itemView must be a ThemedTextView, or construction throws.
     */
    private val sectionTitleView = itemView as ThemedTextView

    init {
        sectionTitleView.applyTheme(
            themeData = theme
        )
    }

    fun bind(model: SectionTitlePM) {
        sectionTitleView.bindModel(
            model
        )
    }
}
