/*
 * A card-style FrameLayout that inflates the recipe detail layout with itself as parent and
 * exposes the layout's child views. Each public view property is read lazily from the binding on
 * first access and then cached. bind passes this view, the recipe data and the click and bookmark
 * callbacks to a RecipeItemBinder, which is created on the first bind call.
 */
package app.recipes.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import de.mineto.app.recipes.common.customview.difficulty.RecipeDifficultyView
import de.mineto.app.style.view.button.BookmarkButton
import de.mineto.app.style.view.image.SmartImageView
import app.recipes.bookmark.RecipeItemBinder
import app.binding5.RecipeDetailBinding
import app.viewdata.FenneLixElement
import de.mineto.app.data.recipe.common.model.LeanRecipe

class RecipeCardView(
  context: Context,
  attrs: AttributeSet? = null,
  defStyle: Int = 0,
) : FrameLayout(context, attrs, defStyle) {

  /**
   * The layout is inflated during construction with this card as its parent, so the binding's
   * views exist before any lazy accessor below reads them.
   */
  private val binding: RecipeDetailBinding =
    RecipeDetailBinding.inflate(LayoutInflater.from(context), this)

  /**
   * Created on the first bind call and reused for every later one.
   */
  private val binder: RecipeItemBinder by lazy { createBinder() }

  val imageView: SmartImageView by lazy { findImageView() }

  val textTitle: TextView by lazy { findTitleView() }

  val durationView: TextView by lazy { findDurationView() }

  val difficultyView: RecipeDifficultyView by lazy { findDifficultyView() }

  /**
   * This exposes the binding's container view, while the container property below exposes the card
   * view.
   */
  val descriptionContainer: View by lazy { findDescriptionContainer() }

  val bookmark: BookmarkButton by lazy { findBookmarkButton() }

  val container: View by lazy { findContainer() }

  private fun createBinder() = RecipeItemBinder()

  private fun findBookmarkButton() = binding.bookmark

  private fun findContainer() = binding.card

  private fun findDescriptionContainer() = binding.container

  private fun findDifficultyView() = binding.difficulty

  /**
   * The duration is shown in the layout's subtitle view.
   */
  private fun findDurationView() = binding.subtitle

  private fun findImageView() = binding.heroImage

  private fun findTitleView() = binding.title

  /**
   * Delegates to the binder and passes onRecipeClicked as its detail action.
   */
  fun bind(
    item: FenneLixElement.RecipeViewData,
    onRecipeClicked: (LeanRecipe) -> Unit,
    toBookmark: (LeanRecipe) -> Unit,
  ) = binder.bind(view = this, item = item, toDetailAction = onRecipeClicked, toBookmark = toBookmark)
}
