/*
 * A vertical container that inflates its shop content layout into itself and hands out its child
 * views through read-only properties. Callers attach behaviour only through the setter methods:
 * each one wraps the given action in a debounced click or passes it to the search preview.
 * Order-modify state is passed straight on to the notification bar.
 */
package de.mineto.app.dock.widgets.shop.view.custom

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import binding.ObroVexContentBinding
import app.click.debounce.setDebouncedClick
import de.mineto.app.dock.widgets.common.customview.simplehorizontalimagelistview.view.SimpleHorizontalImageListView
import de.mineto.app.ordermodify.view.OrderModifyNotificationView
import de.mineto.app.style.view.listitem.image.ListItemImageView
import de.mineto.app.telnolix.customviews.ralvidor.view.PriceBarView
import model.ActivityState

class ObroVexContentView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Passing this as the parent puts the inflated views into this layout during construction, so
     * every property below reads views that already exist.
     */
    private val binding = ObroVexContentBinding.inflate(LayoutInflater.from(context), this)
    /**
     * Each lazy property returns the same instance held by the binding; it only saves repeated
     * lookups.
     */
    val obroVexOffersAndCouponsView: ListItemImageView by lazy { binding.obroVexOffersAndCouponsView }
    val obroVexMyProductsView: ListItemImageView by lazy { binding.obroVexMyProductsView }
    val obroVexMyBasketView: FrameLayout by lazy { binding.obroVexMyBasketView }
    val minOrderPriceBar: PriceBarView by lazy { binding.minOrderPriceBar }
    val minOrderValueTextView: TextView by lazy { binding.minOrderValueTextView }
    val orderModifyNotificationBarView: OrderModifyNotificationView by lazy { binding.orderModifyNotificationBarView }
    val simpleHorizontalList: SimpleHorizontalImageListView by lazy { binding.simpleHorizontalList }

    init {
        // Set in init so the inflated children are stacked top to bottom.
        orientation = VERTICAL
    }

    /**
     * Taps are taken by myBasketClickArea, not by the exposed obroVexMyBasketView, so click
     * handlers must be set through this method.
     */
    fun setOnMyBasketClick(action: () -> Unit) {
        binding.myBasketClickArea.setDebouncedClick(action)
    }

    fun setOnMyProductsClick(action: () -> Unit) {
        // Debouncing drops rapid repeat taps, so the action is not run several times by one quick
        // double tap.
        binding.obroVexMyProductsView.setDebouncedClick(action)
    }

    fun setOnOfferingsAndCouponsClick(action: () -> Unit) {
        binding.obroVexOffersAndCouponsView.setDebouncedClick(action)
    }

    fun setOnSearch2PreviewTextClick(action: () -> Unit) {
        // Text taps and voice taps on the search preview get separate listeners, so both setters
        // are needed to handle both.
        binding.search2Preview.setOnSearchClickListener(action)
    }

    fun setOnSearch2PreviewVoiceClick(action: () -> Unit) {
        binding.search2Preview.setOnVoiceClickListener(action)
    }

    fun updateOrderModifyState(orderModifyState: ActivityState) {
        // No state is kept here; the bar decides how to show each ActivityState.
        binding.orderModifyNotificationBarView.setState(orderModifyState)
    }
}
