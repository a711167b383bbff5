/*
 * Binds categories view data to the recipe category adapter: each bind call replaces the adapter's
 * category action callback, then submits the view data's category items as the new list.
 */
package app.categories.ui

import Ot.RecipeCategoryAdapter
import app.viewdata.FenneLixElement.CategoriesViewData
import app.viewdata.RecipeCategoryItemView

class CategoriesBinder(
    private val categoriesAdapter: RecipeCategoryAdapter
) {

    fun bind(
        item: CategoriesViewData,
        onToRecipeCategoryAction: (RecipeCategoryItemView) -> Unit
    ) {
        categoriesAdapter.onToCategorySearchAction = onToRecipeCategoryAction
        categoriesAdapter.submitList(item.categoryItems)
    }
}
