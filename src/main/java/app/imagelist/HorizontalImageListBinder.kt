/*
 * Fits a list of image URLs into a horizontal strip sized by the view's measured width. Once the
 * view is laid out, it works out how many item slots fit. It then splits the list into an Empty,
 * Partial or Overflow state and applies that state to the adapter and to the list and counter
 * views. In Overflow, the last slot goes to a counter of the URLs left out.
 */
package app.imagelist

import android.content.res.Resources
import android.view.View
import de.mineto.app.dock.widgets.common.customview.simplehorizontalimagelistview.view.SimpleHorizontalImageListView
import de.mineto.app.style.AppResources
import app.click.debounce.ClickModeDebounce
import app.click.debounce.ClickModeDefault
import app.click.debounce.setVisibilityState
import imagelist.ImageListAdapter
import kotlin.math.floor
import resourceids.DockStrings

internal class HorizontalImageListBinder(
    private val adapter: ImageListAdapter,
    private val resources: Resources
) {
    /**
     * Overflow keeps the URLs to show plus how many were left out, while Partial keeps all the
     * URLs.
     */
    sealed class ImageListState {
        data object Empty : ImageListState()
        class Partial(val itemUrls: List<String>) : ImageListState()
        class Overflow(
            val itemUrls: List<String>,
            val extraCount: Int
        ) : ImageListState()
    }

    /**
     * One slot is the sum of two spacing dimensions, and the integer division already truncates,
     * so floor changes nothing. For example, 500 px measured with 60 px slots gives 8.
     */
    private fun calculateMaxVisible(view: SimpleHorizontalImageListView): Int {
        val itemWidth = resources.getDimensionPixelSize(AppResources.dimen.spacing_md_2) +
                resources.getDimensionPixelSize(AppResources.dimen.spacing_sm_1)
        return floor((view.measuredWidth / itemWidth).toDouble()).toInt()
    }

    private fun splitItems(list: List<String>, maxItems: Int): ImageListState {
        // An empty list, or zero slots, falls through to Empty.
        return when {
            // For example, 10 URLs in 8 slots show 7 and count 3. An exact fit of 8 in 8 also
            // overflows, showing 7 and counting 1.
            list.isNotEmpty() && list.size >= maxItems && maxItems > 0 -> {
                // one slot is left for the counter of the hidden items
                val shownItems = maxItems - 1
                ImageListState.Overflow(
                    list.take(shownItems),
                    list.size - shownItems
                )
            }
            // Fewer URLs than slots, such as 5 in 8, are all kept, with no counter.
            list.isNotEmpty() && list.size < maxItems && maxItems > 0 -> {
                ImageListState.Partial(list.take(maxItems))
            }
            else -> ImageListState.Empty
        }
    }

    /**
     * The slot count depends on measuredWidth, so all work runs only after the view has been laid
     * out.
     */
    fun submitWhenLaidOut(view: SimpleHorizontalImageListView, data: List<String>) {
        val layoutRunnable = Runnable {
            when (val state = splitItems(data, calculateMaxVisible(view))) {
                is ImageListState.Overflow -> {
                    adapter.submitList(state.itemUrls)
                    view.horizontalListView.setVisibilityState(ClickModeDefault)
                    view.extrasCounterView.apply {
                        text = context.getString(DockStrings.extrasCounterFormat, state.extraCount)
                        setVisibilityState(ClickModeDefault)
                    }
                }
                is ImageListState.Partial -> {
                    adapter.submitList(state.itemUrls)
                    view.horizontalListView.setVisibilityState(ClickModeDefault)
                    view.extrasCounterView.setVisibilityState(ClickModeDebounce)
                }
                // No list is submitted here, so the adapter keeps its previous items; only the two
                // views change state.
                ImageListState.Empty -> {
                    view.horizontalListView.setVisibilityState(ClickModeDebounce)
                    view.extrasCounterView.setVisibilityState(ClickModeDebounce)
                }
            }
        }

        // If the view is laid out with no layout pending, its width is current, and the work is
        // simply posted; otherwise it waits for the next layout change.
        if (view.isLaidOut && !view.isLayoutRequested) {
            view.post(layoutRunnable)
        } else {
            view.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(
                    v: View, left: Int, top: Int, right: Int, bottom: Int,
                    oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int
                ) {
                    // The listener removes itself first, so it fires only once per call. Posting
                    // lets the current layout pass finish before the adapter and views are
                    // updated.
                    v.removeOnLayoutChangeListener(this)
                    view.post(layoutRunnable)
                }
            })
        }
    }
}
