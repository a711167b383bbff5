/*
 * Shows recipe tiles in a RecyclerView and asks for more pages as binding nears the end of the
 * loaded items. submitItems replaces the list through a DiffUtil diff and passes the total count
 * and page-request callback to the inner Paginator. Each bind then lets the Paginator decide
 * whether to call that callback. clearItems empties the list and resets the Paginator. All three
 * lambda properties must be assigned first, because submitItems and binding read them and an
 * unassigned lateinit throws.
 */
package app.recipe.tiles

import android.view.ViewGroup
import androidx.recyclerview.widget.AdapterListUpdateCallback
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.recipe.search2.RecipeSearchItemViewData
import de.mineto.app.data.recipe.common.model.LeanRecipe
import ui.productitem.ProductTileView

class RecipeTileAdapter : RecyclerView.Adapter<RecipeTileViewHolder>() {

    lateinit var onToDetailsAction: (LeanRecipe) -> Unit
    lateinit var onToBookmarkAction: (LeanRecipe) -> Unit
    lateinit var onPageRequestAction: () -> Unit

    private val tileItems: MutableList<RecipeSearchItemViewData> = mutableListOf()

    private val recipePaginator: Paginator = Paginator()

    private fun getTileItem(position: Int): RecipeSearchItemViewData = tileItems[position]

    fun clearItems() {
        // Captured before clearing, because after the clear itemCount is 0 and the removal notice
        // would cover nothing.
        val itemCount = itemCount
        recipePaginator.reset()
        tileItems.clear()
        notifyItemRangeRemoved(0, itemCount)
    }

    override fun getItemCount(): Int = tileItems.size

    override fun getItemId(position: Int): Long = getTileItem(position).recipeData.difficultyLevel.hashCode().toLong()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecipeTileViewHolder {
        val tile: ProductTileView = ProductTileView(parent.context)
        return RecipeTileViewHolder(tile)
    }

    override fun onBindViewHolder(holder: RecipeTileViewHolder, position: Int) {
        recipePaginator.loadMoreIfNeeded(position, itemCount)
        holder.tile.bind(
            item = getTileItem(position),
            toDetailAction = onToDetailsAction,
            toBookmarkAction = onToBookmarkAction,
        )
    }


    fun submitItems(totalCount: Int,
                    list: List<RecipeSearchItemViewData>,
                    commitCallback: () -> Unit) {
        recipePaginator.setRequestData(onPageRequestAction)
        recipePaginator.setTotalCount(totalCount)
        // The callback holds a reference to tileItems, not a copy, so the diff must be calculated
        // before the list is mutated. Otherwise both sides would show the new items.
        val diffCallback = RecipeDiffCallback(tileItems, list)
        val diffResult = DiffUtil.calculateDiff(diffCallback)

        tileItems.clear()
        tileItems.addAll(list)

        // Updates are dispatched only after tileItems holds the new items, so the positions
        // reported match the data the adapter now serves.
        diffResult.dispatchUpdatesTo(AdapterListUpdateCallback(this))

        commitCallback()
    }

    private class Paginator {

        private lateinit var sourceRequest: () -> Unit

        private var totalCount: Int = 0

        fun setRequestData(requestData: () -> Unit) {
            sourceRequest = requestData
        }

        /**
         * Checks if next page should be loaded and forwards it to parent if [RecyclerView.Adapter.getItemCount]
         * is less than [totalCount].
         *
         * @param position Current item's position.
         * @param itemCount Loaded items count.
         */
        fun loadMoreIfNeeded(position: Int, itemCount: Int) {
            // Example: totalCount 50, itemCount 20. Binding position 13 gives 21 > 20 and requests
            // a page, while position 12 gives 20 and does not. When totalCount is 0, the first
            // check fails and sourceRequest is never read.
            if (itemCount < totalCount && position + RecipeDiffCallback.SIZE_LIMIT > itemCount) {
                sourceRequest()
            }
        }

        fun reset() {
            // After a reset, any bind before the next submitItems calls a no-op instead of the old
            // page request.
            sourceRequest = {}
            totalCount = 0
        }

        fun setTotalCount(totalCount: Int) {
            this.totalCount = totalCount
        }
    }
}
