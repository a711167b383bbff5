/*
 * Renders a loyalty booklet's body according to its status: icons for EMPTY, a header for EXPIRED,
 * the redeemed product for REDEEMED, and a grid of point items for any other status. bind picks
 * the branch. The points path builds opt-in, regular and inactive items in that order and hands
 * the combined list to the shared adapter and grid layout manager. A REDEEMED booklet without a
 * product falls back to the points grid.
 */
package app.loyalty.booklet

import androidx.recyclerview.widget.GridLayoutManager
import app.order.view.LoyaltyPointsView
import de.mineto.app.loyaltypoints.loyaltypoints.view.alvilia.view.AlviLiaView
import de.mineto.app.repository.loyaltydata.campaigndata.repository.model.LoyaltyPointsCampaignData
import loyalty.campaign.view.AlviLiaBinder
import app.loyalty.points.LoyaltyPointAdapter
import loyalty.LoyaltyPoint
import app.click.debounce.ClickModeDefault
import app.click.debounce.setVisibilityState

class BookletBodyViewBinder(
    private val bookletBodyView: LoyaltyPointsView,
    private val pointsLayoutManager: GridLayoutManager,
    private val pointsAdapter: LoyaltyPointAdapter,
    private val bindAlviLia: AlviLiaBinder
) {
    fun bind(booklet: LoyaltyPointsCampaignData.Booklet, clickActions: BookletViewHolder.ClickActions) {
        when (booklet.status) {
            LoyaltyPointsCampaignData.Booklet.Status.EMPTY -> bookletBodyView.showIcons()
            LoyaltyPointsCampaignData.Booklet.Status.REDEEMED -> bindRedeemed(bookletBodyView.redeemedProduct, booklet, clickActions)
            LoyaltyPointsCampaignData.Booklet.Status.EXPIRED -> bookletBodyView.showHeader()
            else -> bindPoints(booklet)
        }
    }

    /**
     * Binds the redeemed product into the given view with the default click mode and shows it. If
     * the booklet has no product, the redeemed area is hidden and the points grid is rendered
     * instead.
     */
    private fun bindRedeemed(view: AlviLiaView, booklet: LoyaltyPointsCampaignData.Booklet, clickActions: BookletViewHolder.ClickActions) {
        booklet.product?.let { redeemedProduct ->
            view.setVisibilityState(ClickModeDefault)
            bindAlviLia.bind(view, redeemedProduct, clickActions.onProductClick)
            bookletBodyView.showRedeemedProduct()

        } ?: run {
            bookletBodyView.hideRedeemedProduct()
            bindPoints(booklet)
        }
    }

    private fun renderPoints(list: List<LoyaltyPoint>) {
        // Adapter and layout manager are attached before the list is submitted, on every render,
        // whichever branch led here.
        bookletBodyView.points.adapter = pointsAdapter
        bookletBodyView.points.layoutManager = pointsLayoutManager
        pointsAdapter.submitList(list)
        bookletBodyView.showPoints()
    }

    private fun bindPoints(booklet: LoyaltyPointsCampaignData.Booklet) {
        val points = booklet.labeledPoints
        val optInPoints = createPointItems(points.optInPoints, points.animatedOptInPoints, LoyaltyPoint.LoyaltyStatus.OPT_IN)
        val regularPoints = createPointItems(points.regularPoints, points.animatedRegularPoints, LoyaltyPoint.LoyaltyStatus.REGULAR)
        // Inactive points fill the slots left up to pointLimit. For example, a limit of 10 with 2
        // opt-in and 3 regular points gives 5 inactive. A zero or negative count gives an empty
        // range and no inactive items.
        val inactivePoints = createPointItems(
            count = booklet.pointLimit - points.optInPoints - points.regularPoints,
            offset = 0,
            status = LoyaltyPoint.LoyaltyStatus.INACTIVE,
        )
        renderPoints(optInPoints + regularPoints + inactivePoints)
    }

    // The last `offset` points of a non-inactive group are animated one after another.
    private fun createPointItems(count: Int, offset: Int, status: LoyaltyPoint.LoyaltyStatus): List<LoyaltyPoint> {
        val animationDelay = 150L
        return (1..count).map {
            // Example: count 5 with offset 2 animates items 4 and 5 with delays of 150 and 300.
            // Offset 0 animates none, and the delay then stays 0.
            val animate = it > (count - offset) && status != LoyaltyPoint.LoyaltyStatus.INACTIVE
            LoyaltyPoint(
                status = status,
                useAnimations = animate,
                animationDelay = if (animate) (it - (count - offset)) * animationDelay else 0L
            )
        }
    }

    private companion object {
        const val pointsPerRow = 8
    }
}
