/*
 * A scroll listener that requests the next page through paginate when four conditions hold: the
 * list is scrolled near its end, it holds at least one page, nothing is loading, and more items
 * exist. The callbacks are queried afresh on each scroll event.
 */
package de.mineto.app.style.view.recyclerpaging

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class RecyclerPagingListener(
    private val layoutManager: LinearLayoutManager,
    private val pagingCallbacks: RecyclerPagingCallbacks,
    private val paginate: (Int) -> Unit,
    private val pageLoadingItemOffset: Int = LAST_VISIBLE_ITEM_OFFSET
) : RecyclerView.OnScrollListener() {

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        val nextPage = pagingCallbacks.currentPage.invoke() + 1

        val visibleItemCount: Int = layoutManager.childCount
        val totalItemCount: Int = layoutManager.itemCount
        val firstVisibleItemPosition: Int = layoutManager.findFirstVisibleItemPosition()

        // Example: 10 visible items starting at position 15, with 30 items in total and an offset
        // of 5, gives 25 >= 25, so the end counts as reached.
        val pageEndReached: Boolean = visibleItemCount + firstVisibleItemPosition >= totalItemCount - pageLoadingItemOffset
        // findFirstVisibleItemPosition returns a negative value when nothing is visible, which
        // blocks paging here.
        val pageNotEmpty = firstVisibleItemPosition >= 0 && totalItemCount >= pagingCallbacks.objectsPerPage
        val isNotLoading = !pagingCallbacks.isLoading.invoke()
        val hasMoreItems = pagingCallbacks.hasMoreItems.invoke()

        // Later scroll events can call paginate again with the same page until isLoading reports
        // true.
        if (pageEndReached && pageNotEmpty && isNotLoading && hasMoreItems) {
            paginate.invoke(nextPage)
        }
    }

    private companion object {
        @Deprecated("Don't use global variables for configuration to keep the state of the class")
        const val LAST_VISIBLE_ITEM_OFFSET = 5
    }
}
