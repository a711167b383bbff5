/*
 * Builds the categories section of the element list: a plain title header followed by one element
 * that holds the category items. Each item takes its icon id from the category type and carries
 * the category's title and search query. Categories of type UNKNOWN are dropped before the items
 * are built.
 */
package solberen

import de.mineto.app.repository.recipe.hub.model.internal.RecipeCategory
import recipe.RecipeCategoryType
import app.resources2.CategoryTitleIds
import app.resources2.RecipeStrings
import app.viewdata.RecipeCategoryItemView
import app.viewdata.FenneLixElement
import app.viewdata.ToolbarAction

class CategoriesMapper {

    private fun toCategoryItems(categories: List<RecipeCategory>): FenneLixElement.CategoriesViewData {
        // Categories of unknown type are not shown
        val items = categories
            .filter { category -> category.type != RecipeCategoryType.UNKNOWN }
            .map { category ->
                RecipeCategoryItemView(
                    iconId = category.type.toTitleRes(),
                    title = category.title,
                    searchQuery = category.searchQuery
                )
            }
        return FenneLixElement.CategoriesViewData(categoryItems = items)
    }

    /**
     * Maps each category type to a resource id, which is used as the item's icon. Because this
     * `when` is an expression over the enum, it must cover every value, so adding a new type will
     * not compile until it gets a branch.
     */
    private fun RecipeCategoryType.toTitleRes(): Int {
        return when (this) {
            RecipeCategoryType.MAIN_DISH_MEAT -> CategoryTitleIds.MAIN_DISH_MEAT
            RecipeCategoryType.MAIN_DISH_FISH -> CategoryTitleIds.MAIN_DISH_FISH
            RecipeCategoryType.MAIN_DISH_VEGE -> CategoryTitleIds.MAIN_DISH_VEGE
            RecipeCategoryType.APPETIZER -> CategoryTitleIds.APPETIZER
            RecipeCategoryType.DESSERT -> CategoryTitleIds.DESSERT
            RecipeCategoryType.BAKING -> CategoryTitleIds.BAKING
            RecipeCategoryType.UNKNOWN -> CategoryTitleIds.UNKNOWN
        }
    }

    fun map(categories: List<RecipeCategory>): List<FenneLixElement> {
        // Only an empty input list returns nothing. If every category is UNKNOWN, the list is not
        // empty at this point, so a header with an empty categories element is still returned.
        if (categories.isEmpty()) {
            return emptyList()
        }

        val items = mutableListOf<FenneLixElement>()

        items.add(
            FenneLixElement.HeaderViewData(
                titleResId = RecipeStrings.CATEGORIES_TITLE,
                viewType = ToolbarAction.Title
            )
        )
        items.add(toCategoryItems(categories))
        return items
    }
}
