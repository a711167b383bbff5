/*
 * Shows digital booklets in a RecyclerView when there are any. It wires the renderer's
 * booklet-action and product click handlers into the shared adapter before it submits the list.
 */
package loyalty.campaign.view

import androidx.recyclerview.widget.RecyclerView
import booklet.BookletAdapter
import de.mineto.app.repository.loyaltydata.campaigndata.repository.model.LoyaltyPointsCampaignData.Booklet as DigitalBooklet
import loyaltypoints.view.LoyaltyPointsRenderer
import app.click.debounce.ClickModeDebounce
import app.click.debounce.ClickModeDefault
import app.click.debounce.setVisibilityState

/**
 * Binds the booklet list dynamically to the view
 */
class BookletListBinder(
    private val adapter: BookletAdapter
) {
    fun showBooklets(view: RecyclerView, booklets: List<DigitalBooklet>, clickActions: LoyaltyPointsRenderer.ClickActions) {
        // The handlers are set before submitList so that rows bound from the new list use the
        // current callbacks. An empty list only changes the view's visibility state and leaves its
        // adapter as it was.
        if (booklets.isEmpty().not()) {
            adapter.onBookletActionClick = clickActions.onBookletActionClick
            adapter.onProductClick = clickActions.onProductClick
            adapter.submitList(booklets)
            view.adapter = adapter
            view.setVisibilityState(ClickModeDefault)
        } else {
            view.setVisibilityState(ClickModeDebounce)
        }
    }
}
