/*
 * A RecyclerView that uses a LinearLayoutManager with a LinearSnapHelper, so flings settle with
 * one item centred. On each scroll step and each layout, applyItemTransformation tells the
 * transformer how far every visible child is from the centre. When scrolling goes idle, or after
 * scrollToPosition, notifyCurrentItem reports the centred position to the listeners. It keeps
 * currentItem so the same position is not reported twice in a row.
 */
package com.mineto.digital.msco.core.views.discrete_scrollview

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.mineto.digital.msco.core.views.discrete_scrollview.transform.DiscreteScrollItemTransformer

/**
 * A list that snaps one item to its centre at a time (a carousel of cards). Listeners hear which
 * item is centred once scrolling settles; the transformer styles each item by its distance from
 * the centre.
 */
class DiscreteScrollView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RecyclerView(context, attrs, defStyleAttr) {

    /**
     * Horizontal until setOrientation changes it; applyItemTransformation reads the orientation
     * each time it runs.
     */
    private val layout = LinearLayoutManager(context, HORIZONTAL, false)
    private val snapHelper = LinearSnapHelper()
    private val itemChangedListeners = mutableListOf<(ViewHolder?, Int) -> Unit>()
    private var itemTransformer: DiscreteScrollItemTransformer? = null
    /**
     * The last position reported to listeners. It is NO_POSITION at first, so the first valid
     * position is always reported.
     */
    private var currentItem = NO_POSITION

    init {
        layoutManager = layout
        // Makes a fling end with the item nearest the centre snapped to it.
        snapHelper.attachToRecyclerView(this)
        addOnScrollListener(object : OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // Runs on every scroll step, so the transformer follows the motion continuously.
                applyItemTransformation()
            }

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                if (newState == SCROLL_STATE_IDLE) {
                    // Only when scrolling stops is the view the snap helper would centre taken as
                    // the current item; a null snap view reports nothing.
                    snapHelper.findSnapView(layout)?.let { notifyCurrentItem(getChildAdapterPosition(it)) }
                }
            }
        })
    }

    fun setOrientation(orientation: DSVOrientation) {
        layout.orientation = orientation.recyclerViewOrientation
    }

    fun setOffscreenItems(items: Int) {
        setItemViewCacheSize(items)
    }

    fun setOverScrollEnabled(overScrollEnabled: Boolean) {
        overScrollMode = if (overScrollEnabled) OVER_SCROLL_ALWAYS else OVER_SCROLL_NEVER
    }

    fun setItemTransitionTimeMillis(millis: Int) {
        // Only changes the item animator's move duration. With no item animator set, the call does
        // nothing.
        itemAnimator?.moveDuration = millis.toLong()
    }

    fun setItemTransformer(transformer: DiscreteScrollItemTransformer) {
        itemTransformer = transformer
    }

    fun addOnItemChangedListener(listener: (ViewHolder?, Int) -> Unit) {
        itemChangedListeners += listener
    }

    override fun scrollToPosition(position: Int) {
        super.scrollToPosition(position)
        // Posted, so listeners are told on a later pass of the message loop after the scroll
        // request. The holder they receive may still be null.
        post { notifyCurrentItem(position) }
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, l, t, r, b)
        // Transforming after each layout styles the items before any scroll has happened.
        applyItemTransformation()
    }

    private fun notifyCurrentItem(position: Int) {
        val count = adapter?.itemCount ?: 0
        // Skips no position, positions past the adapter's end, and the item already reported. For
        // example, settling on position 2 twice notifies only the first time.
        if (position == NO_POSITION || position >= count || position == currentItem) return
        currentItem = position
        val holder = findViewHolderForAdapterPosition(position)
        itemChangedListeners.forEach { it(holder, position) }
    }

    private fun applyItemTransformation() {
        val transformer = itemTransformer ?: return
        val horizontal = layout.orientation == HORIZONTAL
        // The centre of this view along the scroll axis, for example 540 for a horizontal list
        // 1080 pixels wide.
        val centre = (if (horizontal) width else height) / 2f
        for (i in 0 until childCount) {
            val child: View = getChildAt(i)
            // Children not yet measured, with size 0, are skipped so the division below never
            // divides by zero.
            val size = (if (horizontal) child.width else child.height).takeIf { it > 0 } ?: continue
            val childCentre = if (horizontal) (child.left + child.right) / 2f else (child.top + child.bottom) / 2f
            // Distance from the centre measured in child sizes, clamped to -1..1. A 400-wide child
            // centred at 740, with the centre at 540, gives 0.5. One centred at 1140 gives 1.5,
            // which is clamped to 1.
            transformer.transformItem(child, ((childCentre - centre) / size).coerceIn(-1f, 1f))
        }
    }
}
