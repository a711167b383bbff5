/*
 * Shows a loading placeholder. It inflates the progress layout, renders a fixed sample booklet
 * through the regular booklet binding classes, and shimmers over it. The BookletViewHolder is
 * built lazily from the inflated BookletProgressView's inner BookletView, a shared points view and
 * title view, and a body binder that uses a ten-span grid. Because that builder reads the binding,
 * the holder must first be touched only after inflation, which is the order init follows.
 */
package de.mineto.app.loyaltypoints.loyaltypoints.view.custom

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import app.loyalty.booklet.BookletBodyViewBinder
import app.loyalty.booklet.BookletHeadViewBinder
import app.loyalty.booklet.BookletViewHolder
import loyalty.campaign.view.AlviLiaBinder
import com.facebook.shimmer.ShimmerFrameLayout
import databinding.LoyaltyPointsProgressBinding
import de.mineto.app.repository.loyaltydata.campaigndata.repository.model.LoyaltyPointsCampaignData
import de.mineto.app.style.view.shimmer.ProgressShimmer
import app.loyalty.mapper2.AlviLiaMapper
import app.loyalty.points.LoyaltyPointAdapter
import app.discovery.resources.LoyaltyLayouts
import app.order.view.LoyaltyPointsView
import app.order.view.StatusTitleView

class LoyaltyPointsProgressView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ShimmerFrameLayout(context, attrs, defStyleAttr) {

    private val binding by lazy { createBinding() }
    private val bindBooklet by lazy { createBindBooklet(context) }

    init {
        View.inflate(context, LoyaltyLayouts.loyaltyPointsProgress, this)
        // All three click actions are empty lambdas, so taps on the placeholder booklet have no
        // effect.
        bindBooklet.bind(sampleBooklet, true, BookletViewHolder.ClickActions(
            { },
            { },
            { },
        ))
        // The view can take focus but is marked not important for accessibility, so services do
        // not report this view itself.
        isFocusable = true
        importantForAccessibility = IMPORTANT_FOR_ACCESSIBILITY_NO
        // The shimmer is configured from the same attrs that were passed to the constructor.
        setShimmer(ProgressShimmer.build(context, attrs))
    }

    private fun createBinding(): LoyaltyPointsProgressBinding = LoyaltyPointsProgressBinding.bind(this)

    private fun createBindBooklet(context: Context): BookletViewHolder {
        // The same two instances go to the holder and to the body and head binders, so all of them
        // update one shared pair of views.
        val (pointsView, titleView) = Pair(LoyaltyPointsView(context), StatusTitleView(context))

        return BookletViewHolder(
            binding.bookletProgressView.bookletView,
            pointsView,
            titleView,
            BookletBodyViewBinder(
                pointsView,
                createLayoutManager(context),
                LoyaltyPointAdapter(),
                AlviLiaBinder(AlviLiaMapper())
            ),
            BookletHeadViewBinder(titleView),
        )
    }

    private companion object {
        const val sizeLimit = 8

        // Placeholder booklet rendered behind the shimmer while loading
        private val sampleBooklet = LoyaltyPointsCampaignData.Booklet(
            "Sammelheft",
            "*/*",
            LoyaltyPointsCampaignData.Booklet.Status.INCOMPLETE,
            null,
            0,
            30,
            LoyaltyPointsCampaignData.Booklet.LabeledPoints(
                regularPoints = 0,
                optInPoints = 0,
            )
        )

        /**
         * The booklet body grid has ten spans per row.
         */
        private fun createLayoutManager(context: Context): GridLayoutManager = GridLayoutManager(context, 10)
    }
}
