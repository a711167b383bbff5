/*
 * Binds booklets to a real LoyaltyPointsView through BookletBodyViewBinder with a 10-column grid.
 * The checks go through the points adapter's list and the view's visibility. One test checks the
 * order, animation and visibility of the points for an incomplete booklet. The other checks the
 * redeemed product display, and its fallback to the points when the booklet has no product.
 */
package app.loyalty.booklet

import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import app.loyalty.mapper2.AlviLiaMapper
import app.loyalty.points.LoyaltyPointAdapter
import app.order.view.LoyaltyPointsView
import de.mineto.app.repository.loyaltydata.campaigndata.repository.model.LoyaltyPointsCampaignData.Booklet
import de.mineto.app.repository.loyaltydata.campaigndata.repository.model.LoyaltyPointsCampaignData.Product
import loyalty.LoyaltyPoint.LoyaltyStatus
import loyalty.campaign.view.AlviLiaBinder
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class BookletBodyViewBinderTest {

    private val context = RuntimeEnvironment.getApplication()
    private val view = LoyaltyPointsView(context)
    private val adapter = LoyaltyPointAdapter()
    /**
     * The same view, adapter and binder are reused across binds within a test, so a later bind
     * must replace the earlier state.
     */
    private val binder = BookletBodyViewBinder(view, GridLayoutManager(context, 10), adapter, AlviLiaBinder(AlviLiaMapper()))
    /**
     * All three click actions do nothing; clicks are not exercised.
     */
    private val actions = BookletViewHolder.ClickActions({}, {}, {})

    /**
     * Every booklet has the same fixed labeled points: 3 regular, of which 1 is animated, and 2
     * opt-in, of which none is animated. Only status and product vary.
     */
    private fun booklet(status: Booklet.Status, product: Product? = null) = Booklet(
        "Booklet", "3 of 10", status, product, 5, 10,
        Booklet.LabeledPoints(regularPoints = 3, animatedRegularPoints = 1, optInPoints = 2, animatedOptInPoints = 0)
    )

    @Test
    fun aBookletFillsItsLimitWithOptInThenRegularThenInactivePoints() {
        binder.bind(booklet(Booklet.Status.INCOMPLETE), actions)

        val points = adapter.currentList
        // 2 opt-in plus 3 regular plus 5 inactive gives 10 entries, which matches the 10 passed to
        // the helper, with opt-in first.
        assertEquals(
            List(2) { LoyaltyStatus.OPT_IN } + List(3) { LoyaltyStatus.REGULAR } + List(5) { LoyaltyStatus.INACTIVE },
            points.map { it.status }
        )
        // Only the newest regular point (the animated one) bounces.
        assertEquals(listOf(false, false, true), points.filter { it.status == LoyaltyStatus.REGULAR }.map { it.useAnimations })
        // The point grid is shown for an incomplete booklet.
        assertEquals(View.VISIBLE, view.points.visibility)
    }

    @Test
    fun aRedeemedBookletShowsItsProductOrElseItsPoints() {
        // The product carries one empty image entry and no further list entries.
        val product = Product("1", "Pan", "28 cm", "Reward", "A pan", listOf(""), emptyList(), true)
        binder.bind(booklet(Booklet.Status.REDEEMED, product), actions)
        assertEquals(View.VISIBLE, view.redeemedProduct.visibility)
        assertEquals("Pan", view.redeemedProduct.productTitle.toString())

        // Rebinding the same binder without a product hides the product view, and the adapter
        // again holds all 10 points.
        binder.bind(booklet(Booklet.Status.REDEEMED), actions)
        assertEquals(View.GONE, view.redeemedProduct.visibility)
        assertEquals(10, adapter.currentList.size)
    }
}
