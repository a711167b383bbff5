/*
 * Fills a CategoryItemView from a RecipeCategoryItemView. It sets the icon and title, formats an
 * accessibility description from the title, and passes the item to the callback on a debounced
 * container click.
 */
package app.ui.item

import app.click.debounce.setDebouncedClick
import app.resources2.RecipeStrings
import app.viewdata.RecipeCategoryItemView
import ui.category.CategoryItemView

class ItemViewBinder {

    fun bindItem(
        view: CategoryItemView,
        item: RecipeCategoryItemView,
        onItemClickAction: (RecipeCategoryItemView) -> Unit
    ) {
        view.icon.setImageResource(item.iconId)
        view.name.setText(item.title)

        // The description is set on descriptionContainer, not the whole view, with the title as
        // the format argument.
        view.descriptionContainer.contentDescription = view.resources.getString(
            RecipeStrings.contentDescriptionFormat,
            item.title
        )
        view.container.setDebouncedClick {
            onItemClickAction(item)
        }
    }
}
