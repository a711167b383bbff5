/*
 * Holds the ranked PopularRecipeView that FenneLixAdapter creates for view type 6.
 */
package Ot

import app.recipe.view2.PopularRecipeView

class RecipeListViewHolder(tile: PopularRecipeView) : BaseViewHolder(tile)
