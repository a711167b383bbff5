/*
 * Feeds a ViewPager2 with one fragment per cooking step, followed by one success page built from
 * the recipe image URL. createFragment picks each page's fragment through getItemViewType.
 * cookingSteps and recipeImageUrl are lateinit, so they must be set before the pager first asks
 * for the item count or a page.
 */
package app.recipe.steps

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.obnofen.CookingInstructionFragment
import ui.renleza.RenleZaSuccessFragment

class RecipeStepsAdapter(fragment: Fragment) : FragmentStateAdapter(fragment) {
    lateinit var cookingSteps: List<String>
    lateinit var recipeImageUrl: String
    lateinit var onStepClick: () -> Unit

    override fun createFragment(position: Int): Fragment {
        return when (getItemViewType(position)) {
            // Normal positions are always below cookingSteps.size, so the position indexes the
            // list directly.
            ItemType.NORMAL_CARD -> CookingInstructionFragment.newInstance(cookingSteps[position])
            ItemType.SUCCESS_CARD -> RenleZaSuccessFragment.newInstance(recipeImageUrl)
            else -> throw IllegalArgumentException(
                "ViewType in position $position is not being handled in the adapter."
            )
        }
    }

    // One extra page after the cooking steps for the success card
    override fun getItemCount() = cookingSteps.size + 1

    /**
     * With three steps, itemCount is 4: positions 0 to 2 are normal cards and position 3 is the
     * success card.
     */
    override fun getItemViewType(position: Int) =
        if (position < itemCount - 1) {
            ItemType.NORMAL_CARD
        } else {
            ItemType.SUCCESS_CARD
        }

    private object ItemType {
        const val NORMAL_CARD = 0
        const val SUCCESS_CARD = 1
    }

    companion object
}
