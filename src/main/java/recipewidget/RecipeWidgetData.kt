/*
 * Display values for one recipe in the widget, with an optional image URL and the recipe in
 * parcelable form.
 */
package recipewidget

import de.mineto.app.navigation.recipes.model.ParcelableRecipe

data class RecipeWidgetData(
    val recipeId: String,
    val imageUrl: String?,
    val duration: String,
    val difficulty: String,
    val title: String,
    val isBookmarked: Boolean,
    val parcelizedRecipe: ParcelableRecipe
)
