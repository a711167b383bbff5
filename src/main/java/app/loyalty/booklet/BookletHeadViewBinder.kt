/*
 * Sets the booklet header's title and chooses how its status line appears. INCOMPLETE, COMPLETE,
 * REDEEMED and EXPIRED each show the status description with their own styling, while EMPTY hides
 * the status.
 */
package app.loyalty.booklet

import app.order.view.StatusTitleView
import de.mineto.app.repository.loyaltydata.campaigndata.repository.model.LoyaltyPointsCampaignData

class BookletHeadViewBinder(private val bookletHeadView: StatusTitleView) {

    fun bind(booklet: LoyaltyPointsCampaignData.Booklet) {
        bookletHeadView.setTitle(booklet.title)
        // Each showing branch sets the text before applying the style, so a reused header view
        // shows the new booklet's description under the new style.
        when (booklet.status) {
            LoyaltyPointsCampaignData.Booklet.Status.INCOMPLETE -> {
                bookletHeadView.setStatusText(booklet.statusDescription)
                bookletHeadView.showAccentStatusBadge()
            }
            LoyaltyPointsCampaignData.Booklet.Status.COMPLETE -> {
                bookletHeadView.setStatusText(booklet.statusDescription)
                bookletHeadView.showAccentStatus()
            }
            LoyaltyPointsCampaignData.Booklet.Status.REDEEMED -> {
                bookletHeadView.setStatusText(booklet.statusDescription)
                bookletHeadView.showAccent1Status()
            }
            LoyaltyPointsCampaignData.Booklet.Status.EXPIRED -> {
                bookletHeadView.setStatusText(booklet.statusDescription)
                bookletHeadView.showNeutralStatus()
            }
            LoyaltyPointsCampaignData.Booklet.Status.EMPTY -> bookletHeadView.hideStatus()
        }
    }
}
