/*
 * Holds a CardView2 row that is themed once at creation. Each bind passes the card model,
 * expansion state and callbacks to the row and resets its vertical spacing.
 */
package app.ui.cards

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.consent3.Dimens
import app.section.CardPM
import app.section.CardView2
import app.util.TextUtils2
import ui.theme.ThemeData

class CardViewHolder(
    private val theme: ThemeData,
    itemView: View,
) : RecyclerView.ViewHolder(itemView) {

    private val cardView = itemView as CardView2

    init {
        cardView.applyTheme(theme)
    }

    fun bind(
        cardPM: CardPM,
        onJumpSubs: ((String) -> Unit)?,
        isExpanded: Boolean,
        isLastItem: Boolean,
        isExpandedListener: (isExpanded: Boolean) -> Unit
    ) {
        cardView.bind(theme, cardPM, isExpanded, isExpandedListener, onJumpSubs)
        // Spacing is redone on every bind because a recycled holder can move between the last row
        // and other rows, and isLast changes with it.
        TextUtils2.applyVerticalSpacing(
            textView = cardView,
            top = itemView.resources.getDimension(Dimens.itemSpacingTop).toInt(),
            bottom = itemView.resources.getDimension(Dimens.itemSpacingBottom).toInt(),
            isLast = isLastItem
        )
    }
}
