/*
 * Drives a mixed recipe feed in one list: a search bar, section headers, a category strip, a
 * bookmarks row and recipe cards. getItemViewType turns each FenneLixElement into a number from 0
 * to 6, onCreateViewHolder uses that number to build the view and holder, and bindItem then
 * dispatches on the concrete view class to cast the element and wire the callbacks. All three
 * steps and the span lookup must agree on the numbering. createSpanSizeLookup makes every row full
 * width except ranked recipes.
 */
package Ot

import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ListAdapter
import app.bookmarks.ui.BookmarksView
import app.recipe.category.RecipeCategoryView
import app.recipe.view2.PopularRecipeView
import app.viewdata.FenneLixElement as FenneLixItemViewData
import app.viewdata.RecipeRank
import app.viewdata.ToolbarAction
import app.recipes.ui.RecipeCardView
import app.search.view.SearchViewPreviewLayout
import app.ui.header.SectionHeaderView
import de.mineto.app.data.recipe.common.model.LeanRecipe
import app.viewdata.RecipeCategoryItemView
import de.mineto.app.style.view.searchview.SearchView2Preview
import ui.bookmark.BookmarkHeaderView

/**
 * This should match the span count of the GridLayoutManager that uses this lookup, because
 * full-row items return it as their span size.
 */
class FenneLixAdapter(
    private val spanCount: Int
) : ListAdapter<FenneLixItemViewData, BaseViewHolder>(FenneLixDiffCallback) {

    /**
     * All five callbacks are read during binding, so they must be set before the first bind or
     * binding throws UninitializedPropertyAccessException.
     */
    lateinit var onToBookmarksAction: () -> Unit
    lateinit var onToSearchByTerm: (SearchView2Preview) -> Unit
    lateinit var onToSearchByCategory: (RecipeCategoryItemView) -> Unit
    lateinit var onToRecipeDetail: (LeanRecipe) -> Unit
    lateinit var onToggleBookmarkState: (LeanRecipe) -> Unit

    /**
     * Recipes and headers split further by sub-type: an unranked recipe gives 3 and a ranked one
     * gives 6, while a plain title gives 1 and a title with the bookmarks action gives 5.
     */
    override fun getItemViewType(position: Int): Int = when (val model = getItem(position)) {
        // Search
        is FenneLixItemViewData.SearchViewData -> 0
        is FenneLixItemViewData.RecipeViewData -> {
            when (model.viewType) {
                RecipeRank.NoRank -> 3
                is RecipeRank.Ranked -> 6

            }
        }
        is FenneLixItemViewData.HeaderViewData -> {
            when (model.viewType) {
                ToolbarAction.Title -> 1
                is ToolbarAction.TitleWithBookmarksAction -> 5
            }
        }
        // Categories
        is FenneLixItemViewData.CategoriesViewData -> 2
        // Bookmarks
        is FenneLixItemViewData.BookmarksViewData -> 4
        else -> throw IllegalArgumentException(
            "Position $position has a type which is not recognized. Please update the adapter if new types were added."
        )
    }

    /**
     * With spanCount 2, for example, a header returns 2 and fills its row, while consecutive
     * ranked recipes (type 6) return 1 each and sit side by side.
     */
    fun createSpanSizeLookup(): GridLayoutManager.SpanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
        override fun getSpanSize(position: Int): Int {
            return when (getItemViewType(position)) {
                0, 1, 2, 3, 4, 5 -> spanCount
                else -> 1
            }
        }
    }

    /**
     * Dispatch is on the view class rather than on the element. Both header kinds share
     * HeaderViewData and both recipe kinds share RecipeViewData, and they still reach different
     * bind calls. Each cast holds only because getItemViewType and onCreateViewHolder pair each
     * element with its view. The search row reads no item and only receives the search callback.
     */
    fun bindItem(holder: BaseViewHolder, position: Int) = when (val view = holder.itemView) {
        is SearchViewPreviewLayout -> view.withSearchView(onToSearchByTerm)
        is SectionHeaderView -> view.bind(getItem(position) as FenneLixItemViewData.HeaderViewData)
        is RecipeCategoryView -> view.bind(getItem(position) as FenneLixItemViewData.CategoriesViewData, onToSearchByCategory)
        is BookmarkHeaderView -> view.bind(getItem(position) as FenneLixItemViewData.HeaderViewData, onToBookmarksAction)
        is BookmarksView -> view.bind(getItem(position) as FenneLixItemViewData.BookmarksViewData, onToRecipeDetail, onToggleBookmarkState)
        is RecipeCardView -> view.bind(getItem(position) as FenneLixItemViewData.RecipeViewData, onToRecipeDetail, onToggleBookmarkState)
        is PopularRecipeView -> view.bind(getItem(position) as FenneLixItemViewData.RecipeViewData, onToRecipeDetail, onToggleBookmarkState)
        else -> throw IllegalArgumentException(
            "ViewHolder $holder is not being handled in the binder. Please update the adapter if new types were added."
        )
    }

    /**
     * Every holder gets a new view built in code, and each number here must match the one
     * getItemViewType returns.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val context = parent.context
        return when (viewType) {
            0 -> SearchBarViewHolder(
                SearchViewPreviewLayout(context)
            )
            1 -> SectionHeaderViewHolder(
                SectionHeaderView(context)
            )
            2 -> CategoriesViewHolder(
                RecipeCategoryView(context)
            )
            3 -> RecipeCardViewHolder(
                RecipeCardView(context)
            )
            4 -> BookmarkTileViewHolder(
                BookmarksView(context)
            )
            5 -> HeaderTileViewHolder(
                BookmarkHeaderView(context)
            )
            6 -> RecipeListViewHolder(
                PopularRecipeView(context)
            )
            else -> throw IllegalArgumentException(
                "ViewType $viewType is not being handled in the adapter. Please update the adapter if new types were added."
            )
        }
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) = bindItem(holder, position)

    private companion object {
        const val SPAN_COUNT = 8
    }
}
