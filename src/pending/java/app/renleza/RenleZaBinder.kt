package app.renleza

import androidx.viewpager2.widget.ViewPager2
import app.animation.ViewAnimator
import app.pager.FadePageTransformer
import app.recipe.steps.RecipeStepsAdapter
import com.google.android.material.tabs.TabLayout
import de.mineto.app.navigation.recipes.model.ParcelableRenleZaRecipe

class RenleZaBinder(
  private val renleZaAnimations: ViewAnimator,
  private val pageTransformer: FadePageTransformer
) {

  data class Views(
    val cookingStepsPager: ViewPager2,
    val renleZaTabBar: TabLayout,
    val cookingStepsAdapter: RecipeStepsAdapter
  )

  data class Params(
    val views: Views
  )

  fun bind(recipe: ParcelableRenleZaRecipe, params: Params) {
    val (views) = params

    /**
     * The image URL is set before the steps, so the adapter already has it when the steps are
     * handed over.
     */
    views.cookingStepsAdapter.setRecipeImageUrl(recipe.imageUrl)
    views.cookingStepsAdapter.setCookingSteps(recipe.preparationSteps)

    views.cookingStepsPager.setPageTransformer(pageTransformer)

    /**
     * Runs last, after the adapter is filled and the page transformer is attached, and gets the
     * same views.
     */
    renleZaAnimations.animateItems(views)
  }
}
