/*
 * Feeds a RecyclerView from a list of CardItem values, mapping each of the three item kinds to its
 * own view type, view and holder. setItems replaces the list and redraws every row. Expansion
 * state is a set of adapter positions: setExpanded and clearExpandedCards change it from outside,
 * and the card holder's listener changes it from inside. When a card expands, its on-screen y is
 * handed to centerCardBy.
 */
package app.ui.cards

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.consent.action.ControllerIdView
import app.consent.action.ThemedTextView
import app.section.CardItem
import app.section.CardPM
import app.section.CardView2
import app.section.ControllerIdPM
import app.section.SectionTitlePM
import app.util.addOrRemove
import ui.theme.ThemeData

internal class CardListAdapter(
    private val theme: ThemeData,
    private val onCardClick: ((String) -> Unit)?,
    private val centerCardBy: (Int) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        /**
         * These are distinct view-type codes; getItemViewType returns them and onCreateViewHolder
         * switches on them, so both must agree.
         */
        private const val CONTROLLER_ID = 841
        private const val SECTION_TITLE = 842
        private const val CARD = 843
    }

    private fun isLastItem(index : Int) = index == itemCount - 1
    private var items: List<CardItem> = listOf()
    /**
     * Holds adapter positions of expanded cards; setItems does not clear it.
     */
    private val expandedCardIds = mutableSetOf<Int>()

    fun setItems(value: List<CardItem>) {
        items = value
        notifyDataSetChanged()
    }

    fun indexOfCard(cardId: String): Int =
        items.indexOfFirst {
            (it as? CardPM)?.id == cardId
        }

    fun clearExpandedCards(notifyItemChanged: Boolean) {
        // Copies the set first so its positions can still be notified after the live set is
        // cleared.
        expandedCardIds.toHashSet().run {
            expandedCardIds.clear()
            if (notifyItemChanged) {
                forEach { notifyItemChanged(it) }
            }
        }
    }

    fun setExpanded(position: Int, notifyItemChanged : Boolean) {
        // Redraws the row only when addOrRemove returns true and the caller asked for a redraw.
        if (expandedCardIds.addOrRemove(position, true) && notifyItemChanged) {
            notifyItemChanged(position)
        }
    }

    override fun getItemCount(): Int = items.count()

    override fun getItemViewType(position: Int): Int {
        // The when has no else, so it compiles only while these three types cover every CardItem.
        return when (items[position]) {
            is SectionTitlePM -> SECTION_TITLE
            is CardPM -> CARD
            is ControllerIdPM -> CONTROLLER_ID
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]

        // Each holder was created for the view type of the item at this position, so casting item
        // to that holder's model matches.
        when (holder) {
            is CardViewHolder -> holder.bind(
                cardPM = item as CardPM,
                onJumpSubs = onCardClick,
                isExpanded = expandedCardIds.contains(position),
                isLastItem = isLastItem(position),
                isExpandedListener = {
                    expandedCardIds.addOrRemove(position, it)
                    if (it) {
                        // Fills the array with the card's screen x and y; index 1, the y value,
                        // goes to centerCardBy.
                        intArrayOf(0, 0).run {
                            holder.itemView.getLocationOnScreen(this)
                            centerCardBy(this[1])
                        }
                    }
                    notifyItemChanged(position)
                }
            )

            is SectionTitleViewHolder -> holder.bind(item as SectionTitlePM)

            is ControllerIdViewHolder -> holder.bind(item as ControllerIdPM)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val context = parent.context

        return when (viewType) {
            CONTROLLER_ID ->
                ControllerIdViewHolder(
                    theme = theme,
                    itemView = ControllerIdView(
                        context = context
                    )
                )

            SECTION_TITLE ->
                SectionTitleViewHolder(
                    theme = theme,
                    itemView = ThemedTextView(
                        context = context
                    )
                )

            CARD ->
                CardViewHolder(
                    theme = theme,
                    itemView = CardView2(
                        context = context
                    )
                )

            else -> throw  RuntimeException("not implemented")
        }
    }
}
