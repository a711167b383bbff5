package app.garrorel

import androidx.viewpager2.widget.ViewPager2

import de.mineto.app.navigation.recipes.model.ParcelableRenleZaRecipe

/**
 * With 4 preparation steps, position 4 reports LAST_PAGE and every other position NOT_LAST_PAGE.
 */
class RenleZaPageListener(private val recipe: ParcelableRenleZaRecipe) : ViewPager2.OnPageChangeCallback() {
    /**
     * Both listeners must be assigned before the first call to onPageSelected, because reading an unset
     * lateinit property throws.
     */
    lateinit var onPageChangeListener: (PageFlag) -> Unit
    lateinit var onPositionChangeListener: (Int) -> Unit
    override fun onPageSelected(position: Int) {
        onPositionChangeListener(position)
        // the page after the last preparation step counts as the last page
        if (position == recipe.preparationSteps.size) {
            onPageChangeListener(PageFlag.LAST_PAGE)
        } else {
            onPageChangeListener(PageFlag.NOT_LAST_PAGE)
        }
    }

    enum class PageFlag {
        LAST_PAGE, NOT_LAST_PAGE
    }
}
