/*
 * Holds the unranked recipe card that FenneLixAdapter creates for view type 3.
 */
package Ot

import app.recipes.ui.RecipeCardView

class RecipeCardViewHolder(tile: RecipeCardView) : BaseViewHolder(tile)
