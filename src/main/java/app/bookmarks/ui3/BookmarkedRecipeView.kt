/*
 * A card view that shows one bookmarked recipe: image, title, duration-and-difficulty text and a
 * bookmark toggle. The adapter creates it directly in code, and bind is called each time the view
 * is reused for a list item. Taps are reported through the two lambdas passed to bind; this view
 * does not change any bookmark itself.
 */
package app.bookmarks.ui3

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import app.binding5.BookmarkItemBinding
import app.click.debounce.setDebouncedClick
import app.resources2.RecipeStrings
import app.viewdata2.RecipeListItem
import de.mineto.app.data.recipe.common.model.LeanRecipe

internal class BookmarkedRecipeView(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle) {
    /**
     * The layout is inflated with this FrameLayout as its parent, so the binding's views live
     * inside this view.
     */
    private val binding = BookmarkItemBinding.inflate(LayoutInflater.from(context), this)
    /**
     * Each child accessor is resolved from the binding on first access and then reused on later
     * binds.
     */
    val container: View by lazy {
        binding.container
    }
    val imageView by lazy {
        binding.imageView
    }
    val textTitle by lazy {
        binding.titleView
    }
    val durationAndDifficulty by lazy {
        binding.subtitleView
    }
    val bookmark by lazy {
        binding.bookmarkButton
    }

    fun bind(
        item: RecipeListItem.RecipeViewData,
        toDetailAction: (LeanRecipe) -> Unit,
        toBookmark: (LeanRecipe) -> Unit
    ) {
        val recipeData = item.recipeData
        imageView.imageUrl = recipeData.imageUrl

        textTitle.text = recipeData.title
        // The visible text and the accessibility description are built from the same duration and
        // difficulty, using two different string resources.
        durationAndDifficulty.text = resources.getString(
            RecipeStrings.durationAndDifficulty,
            recipeData.duration,
            recipeData.difficultyDescription
        )
        durationAndDifficulty.contentDescription = resources.getString(
            RecipeStrings.durationAndDifficultyDescription,
            recipeData.duration,
            recipeData.difficultyDescription
        )
        // The selected state only mirrors the item's flag; toggling it is left to the toBookmark
        // callback and a later rebind.
        bookmark.isSelected = item.isBookmarked

        // The handlers are attached on every bind and capture this item's recipeData, so a reused
        // view reports the recipe it currently shows.
        container.setDebouncedClick {
            toDetailAction(recipeData)
        }
        bookmark.setAnimatedClickListener {
            toBookmark(recipeData)
        }
    }
}
