/*
 * Holds one booklet row in a RecyclerView, whose expandable item view pairs a header view with a
 * body view. bind fills the body first and then the header. The header step also applies the
 * expanded state passed in and routes clicks on the expandable view to onExpandClick. collapse and
 * expand later drive the same expandable view directly.
 */
package app.loyalty.booklet

import androidx.recyclerview.widget.RecyclerView
import app.order.view.LoyaltyPointsView
import app.order.view.StatusTitleView
import de.mineto.app.loyaltypoints.loyaltypoints.view.booklet.view.BookletView
import de.mineto.app.repository.loyaltydata.campaigndata.repository.model.LoyaltyPointsCampaignData

class BookletViewHolder(
    private val bookletView: BookletView,
    private val bookletBodyView: LoyaltyPointsView,
    private val bookletHeadView: StatusTitleView,
    private val bookletBodyViewBinder: BookletBodyViewBinder,
    private val bookletHeadViewBinder: BookletHeadViewBinder
) : RecyclerView.ViewHolder(bookletView) {


    fun collapse() = bookletView.expandableItemView.collapse()

    fun expand() = bookletView.expandableItemView.expand()

    fun bind(booklet: LoyaltyPointsCampaignData.Booklet, expanded: Boolean, clickActions: ClickActions) {
        bindBody(booklet, clickActions)
        bindHead(booklet, expanded, clickActions.onExpandClick)
    }

    private fun bindBody(booklet: LoyaltyPointsCampaignData.Booklet, clickActions: ClickActions) {
        // The body view is set into the expandable item again on each bind, so a reused holder
        // always shows its own body view before the binder fills it.
        bookletView.expandableItemView.setBodyView(bookletBodyView)
        bookletBodyViewBinder.bind(booklet, clickActions)
    }

    private fun bindHead(booklet: LoyaltyPointsCampaignData.Booklet, expanded: Boolean, onClick: () -> Unit) {
        bookletView.expandableItemView.run {
            setHeaderView(bookletHeadView)
            setInitialStatus(expanded)
            setOnClickListener { onClick.invoke() }
        }
        bookletHeadViewBinder.bind(booklet)
    }

    /**
     * Callbacks supplied by the list owner. onProductClick receives the redeemed product that the
     * body binder displays.
     */
    data class ClickActions(
        val onBookletActionClick: () -> Unit,
        val onExpandClick: () -> Unit,
        val onProductClick: (product: LoyaltyPointsCampaignData.Product) -> Unit
    )
}
