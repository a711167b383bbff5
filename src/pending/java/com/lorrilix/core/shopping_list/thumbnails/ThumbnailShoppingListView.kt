/*
 * Shows a horizontal strip of shopping list thumbnails, with a header and a separate done view.
 * Animated alpha and translation switch it among the hidden, list and done states. Callers push
 * items through setShoppingListItems, which stores the list for click lookup and passes it to the
 * adapter. Tapping a thumbnail opens a tooltip below it, and the tooltip's done button reports
 * that item to the listener and closes the tooltip. Touches reach the child views only in the list
 * state; in other states this layout takes them.
 */
package com.lorrilix.core.shopping_list.thumbnails

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import at.wirecube.additiveanimations.additive_animator.AdditiveAnimator
import com.lorrilix.core.shopping_list.UIShoppingListItem
import com.lorrilix.core.support.ui.helper.RecyclerViewItemClickSupport
import com.lorrilix.core.support.ui.recyclerview_decorations.ItemSpacingDecoration
import com.lorrilix.core.support.ui.tooltip.Tooltip
import resources.DimenRes
import databinding.ScLayoutThumbnailShoppingListBinding

class ThumbnailShoppingListView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding: ScLayoutThumbnailShoppingListBinding

    private val adapter: ThumbnailShoppingListAdapter

    /**
     * The adapter holds this same list, and click positions index into it, so it must always be
     * replaced together with the adapter's copy.
     */
    private var products: List<ThumbnailShoppingListItem> = ArrayList()
    /**
     * Starts false, so until setViewState switches to SHOPPING_LIST, every touch is intercepted
     * and the list can neither scroll nor be tapped.
     */
    private var isTouchEnabled = false
    private var listener: ThumbnailShoppingListViewListener? = null
    /**
     * Null until setViewState is first called, so that first call always takes effect, even when
     * the state is HIDDEN.
     */
    private var viewState: State? = null

    init {

        binding = ScLayoutThumbnailShoppingListBinding.inflate(LayoutInflater.from(context), this, true)

        adapter = ThumbnailShoppingListAdapter()

        // Recyclerview settings.
        binding.ltslvRecyclerView.apply {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)

            addItemDecoration(
                ItemSpacingDecoration(
                    context,
                    0,
                    ItemSpacingDecoration.Spacing.DEFAULT
                )
            )

            itemAnimator?.w(300L)

            // Stable ids must be set before the adapter is attached, because RecyclerView throws
            // if this changes once the adapter has observers.
            this@ThumbnailShoppingListView.adapter.setHasStableIds(true)
            adapter = this@ThumbnailShoppingListView.adapter
        }

        RecyclerViewItemClickSupport
            .addTo(binding.ltslvRecyclerView)
            .setOnItemClickListener(object : RecyclerViewItemClickSupport.OnItemClickListener {
                override fun onItemClicked(recyclerView: RecyclerView, position: Int, v: View) {

                    // The tooltip builder needs an Activity; if the view's context is not an
                    // Activity, the tap does nothing.
                    val activity = this@ThumbnailShoppingListView.context as? Activity

                    activity?.let { a ->
                        val tooltipView = ShoppingListItemDoneTooltipView(this@ThumbnailShoppingListView.context)

                        val tooltip = Tooltip.Builder(a)
                            .anchorView(v)
                            .showDuration(-1)
                            .touchDismissalMode(Tooltip.TouchDismissalMode.OUTSIDE)
                            .position(Tooltip.Position.BELOW)
                            .margin(0)
                            .padding(context.resources.getDimension(DimenRes.tooltipPadding).toInt())
                            .contentView(tooltipView)
                            .build()

                        // The click position indexes products directly, so this relies on products
                        // matching what the adapter is showing.
                        val product = products[position]
                        val shoppingListItem = product.shoppingListItem
                        tooltipView.setTitle(shoppingListItem.productName)
                        // The listener field is read only when done is tapped, so a listener set
                        // after the tooltip opened still receives the item.
                        tooltipView.setOnDoneButtonClickListener(object : OnClickListener {
                            override fun onClick(view: View?) {
                                listener?.onDoneButtonTapped(shoppingListItem)
                                tooltip.dismissTooltip()
                            }
                        })

                        tooltip.show()
                    }
                }
            })
    }

    fun animateEmphasizedProductChange() {
        adapter.animateEmphasizedProductChange()
    }

    fun animateResetHighlightState() {
        adapter.animateResetHighlightState()
    }

    @Suppress("unused")
    fun getImageView(index: Int): ImageView? {
        // Returns null for negative indexes, and also when the position has no view holder laid
        // out or the holder is of another type.
        if (index < 0) {
            return null
        }

        val viewHolder = binding.ltslvRecyclerView.findViewHolderForAdapterPosition(index)
        return (viewHolder as? ThumbnailShoppingListAdapter.ThumbnailShoppingListViewHolder)?.getImageView()
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        // Returning true sends the gesture to this layout instead of its children, which blocks
        // scrolling and thumbnail taps outside the list state.
        return if (!isTouchEnabled) {
            true
        } else {
            super.onInterceptTouchEvent(ev)
        }
    }

    fun scrollToItem(index: Int) {
        // Indexes outside the adapter's range are ignored, so an empty list never scrolls.
        if (index < 0 || index >= adapter.itemCount) {
            return
        }

        binding.ltslvRecyclerView.smoothScrollToPosition(index)
    }

    fun setListener(listener: ThumbnailShoppingListViewListener?) {
        this.listener = listener
    }

    fun setShoppingListItems(products: List<ThumbnailShoppingListItem>?) {
        // A null list becomes empty, so both the click lookup and the adapter always get a
        // non-null list.
        this.products = products ?: emptyList()
        adapter.setProducts(this.products)
    }

    fun setViewState(viewState: State, animated: Boolean) {
        // A repeated call with the current state returns here and changes neither the touch flags
        // nor the animation, whatever animated is.
        if (this.viewState === viewState) {
            return
        }

        this.viewState = viewState

        // Only the list state accepts touches; HIDDEN and DONE both turn off touch passthrough and
        // clickability.
        if (viewState === State.SHOPPING_LIST) {
            isTouchEnabled = true
            isClickable = true
        } else {
            isTouchEnabled = false
            isClickable = false
        }

        // With a duration of 0, the same chain below sets the target values at once instead of
        // animating to them.
        val animator = AdditiveAnimator(if (animated) 200 else 0)
        val translationOffset = context.resources.getDimensionPixelSize(DimenRes.thumbnailListTranslationOffset)

        when (viewState) {
            // Header, list and this view fade in to their resting position, while the done view
            // fades out and slides down by the offset.
            State.SHOPPING_LIST -> {
                animator
                    .targets(binding.headerView, binding.ltslvRecyclerView, this)
                    .alpha(1.0f)
                    .translationY(0f)

                    .target(binding.doneView)
                    .alpha(0.0f)
                    .translationY(translationOffset.toFloat())

                    .start()
            }

            // The roles are swapped: the done view fades in to its resting place, while the header
            // and list fade out and slide down.
            State.DONE -> {
                animator
                    .targets(binding.doneView, this)
                    .alpha(1.0f)
                    .translationY(0f)

                    .targets(binding.headerView, binding.ltslvRecyclerView)
                    .alpha(0.0f)
                    .translationY(translationOffset.toFloat())

                    .start()
            }

            // Only this view and the done view are animated here, so the header and list keep the
            // values the previous state left; a later list or done state sets them again.
            State.HIDDEN -> {
                animator
                    .target(this)
                    .alpha(0.0f)

                    .target(binding.doneView)
                    .alpha(0.0f)
                    .translationY(translationOffset.toFloat())

                    .start()
            }
        }
    }

    enum class State {
        HIDDEN, SHOPPING_LIST, DONE
    }

    /**
     * Called from the tooltip's done button with the item behind the tapped thumbnail.
     */
    interface ThumbnailShoppingListViewListener {
        fun onDoneButtonTapped(item: UIShoppingListItem)
    }
}
