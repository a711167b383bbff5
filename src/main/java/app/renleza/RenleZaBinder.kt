/*
 * Fills a recipe's cooking-step pager: the adapter gets the recipe image URL and its preparation
 * steps, the pager gets the fade transformer, and the animator then runs over the views.
 */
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

  data class RenleZaViews(
    val cookingStepsPager: ViewPager2,
    val renleZaTabBar: TabLayout,
    val cookingStepsAdapter: RecipeStepsAdapter
  )

  data class BindParams(
    val views: RenleZaViews
  )

  fun bind(recipe: ParcelableRenleZaRecipe, params: BindParams) {
    val (views) = params

    views.cookingStepsAdapter.recipeImageUrl = recipe.imageUrl
    views.cookingStepsAdapter.cookingSteps = recipe.preparationSteps

    views.cookingStepsPager.setPageTransformer(pageTransformer)

    /**
     * Runs last, after adapter data and transformer are set on the pager; the tab bar is only
     * reached through the animator here.
     */
    renleZaAnimations.animateItems(views)
  }
}
