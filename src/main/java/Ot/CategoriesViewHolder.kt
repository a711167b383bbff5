/*
 * Holds the recipe category row that FenneLixAdapter creates for view type 2.
 */
package Ot

import app.recipe.category.RecipeCategoryView

class CategoriesViewHolder(tile: RecipeCategoryView) : BaseViewHolder(tile)
