/*
 * Shows a list of loyalty booklets in which at most one is expanded at a time. Each holder gets
 * its own views and binders when it is created. Binding passes the booklet, whether its position
 * equals selectedPosition, and the click callbacks. Submitting a list clears the adapter, picks
 * the booklet to expand, then installs the new list. Expand taps change the selection and expand
 * or collapse whichever holders are on screen, found through the attached RecyclerView.
 */
package booklet

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.loyalty.booklet.BookletBodyViewBinder
import app.loyalty.booklet.BookletHeadViewBinder
import app.loyalty.booklet.BookletViewHolder
import app.order.view.LoyaltyPointsView
import app.order.view.StatusTitleView
import loyalty.campaign.view.AlviLiaBinder
import de.mineto.app.loyaltypoints.loyaltypoints.view.booklet.view.BookletView
import de.mineto.app.repository.loyaltydata.campaigndata.repository.model.LoyaltyPointsCampaignData
import de.mineto.app.repository.loyaltydata.campaigndata.repository.model.LoyaltyPointsCampaignData.Product as AlviLia
import app.loyalty.points.LoyaltyPointAdapter
import app.loyalty.mapper2.AlviLiaMapper

class BookletAdapter : ListAdapter<LoyaltyPointsCampaignData.Booklet, BookletViewHolder>(DashboardSnapshot()) {

    /**
     * Must be assigned before the first bind, because reading an unset lateinit property throws.
     */
    lateinit var onProductClick: (AlviLia) -> Unit

    lateinit var onBookletActionClick: () -> Unit

    /**
     * Adapter position of the one expanded booklet, or NO_POSITION when none is expanded.
     */
    private var selectedPosition = RecyclerView.NO_POSITION

    /**
     * Holders are kept in creation order. The click listener looks holders up by adapter
     * position through the attached RecyclerView instead.
     */
    private var items: List<BookletViewHolder> = emptyList()

    /**
     * Held only between attach and detach, so holderAt returns null while the adapter is detached.
     */
    private var attachedRecyclerView: RecyclerView? = null

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        attachedRecyclerView = recyclerView
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        attachedRecyclerView = null
    }

    /**
     * Null when this position has no laid-out holder, such as a row scrolled off screen; the click
     * listener then changes only selectedPosition, and the next bind of that row shows the change.
     */
    private fun holderAt(position: Int): BookletViewHolder? =
        attachedRecyclerView?.findViewHolderForAdapterPosition(position) as? BookletViewHolder

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BookletViewHolder {
        val pointView = LoyaltyPointsView(parent.context)
        val statusTitleView = StatusTitleView(parent.context)
        val itemView = BookletView(parent.context)
        // A grid layout manager with 10 spans from the companion factory, which is handed to the
        // body binder.
        val recyclerView = createLayoutManager(parent.context)
        val pointAdapter = LoyaltyPointAdapter()
        val mapper = AlviLiaMapper()
        val productBinder = AlviLiaBinder(mapper)

        val bodyViewBinder = BookletBodyViewBinder(
            pointView,
            recyclerView,
            pointAdapter,
            productBinder
        )
        val headViewBinder = BookletHeadViewBinder(statusTitleView)

        val instance = BookletViewHolder(
            bookletView = itemView,
            bookletBodyView = pointView,
            bookletHeadView = statusTitleView,
            bookletBodyViewBinder = bodyViewBinder,
            bookletHeadViewBinder = headViewBinder
        )
        items = items + instance
        return instance
    }

    override fun onBindViewHolder(holder: BookletViewHolder, position: Int) {
        bindBooklet(holder, position)
    }

    /**
     * Called from onBindViewHolder, so the expanded state is worked out again from
     * selectedPosition on every bind.
     */
    fun bindBooklet(
        holder: BookletViewHolder,
        position: Int
    ) = holder.bind(
        booklet = getItem(position),
        expanded = position == selectedPosition,
        clickActions = BookletViewHolder.ClickActions(
            onBookletActionClick = onBookletActionClick,
            onExpandClick = createClickListener(position),
            onProductClick = onProductClick
        )
    )

    /**
     * Submitting null first empties the adapter, so the new list is inserted whole instead of
     * being diffed against the old one. Every row is then bound again with the selection computed
     * in between.
     */
    override fun submitList(list: List<LoyaltyPointsCampaignData.Booklet>?) {
        val newList = list ?: emptyList()
        items = emptyList()
        super.submitList(null)
        updateSelection(newList)
        super.submitList(newList)
    }

    private fun updateSelection(list: List<LoyaltyPointsCampaignData.Booklet>) {
        // If the first COMPLETE booklet is at index 1, then 1 is selected. If no booklet is
        // COMPLETE, indexOfFirst returns -1, which equals NO_POSITION, so the first booklet, 0, is
        // selected.
        selectedPosition = when {
            list.isEmpty() -> RecyclerView.NO_POSITION
            else ->
                list
                    .indexOfFirst { it.status == LoyaltyPointsCampaignData.Booklet.Status.COMPLETE }
                    .takeIf { it != RecyclerView.NO_POSITION }
                    ?: 0
        }
    }

    /**
     * With nothing selected, a tap expands the row. A tap on the selected row collapses it and
     * clears the selection. A tap on another row collapses the old row and expands the new one.
     * For example, with 2 selected, tapping 4 selects 4, and tapping 4 again gives NO_POSITION.
     */
    private fun createClickListener(position: Int) = {
        val index = selectedPosition
        selectedPosition = if (index == RecyclerView.NO_POSITION) {
            holderAt(position)?.expand()
            position
        } else {
            if (position == index) {
                holderAt(position)?.collapse()
                RecyclerView.NO_POSITION
            } else {
                holderAt(index)?.collapse()
                holderAt(position)?.expand()
                position
            }
        }
    }

    /**
     * Private, so only this adapter builds the grid for the booklet body.
     */
    private companion object GridLayoutManagerFactory {

        fun createLayoutManager(context: Context) =
            GridLayoutManager(context, 10)
    }
}
