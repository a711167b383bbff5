/*
 * Wraps a RecipeWidgetView in a BonusViewHolder and adds no behaviour of its own.
 */
package app.recipe.presenter

import Hl.RecipeWidgetView
import bonus.ui.BonusViewHolder

internal class RecipeWidgetPresenter(recipeWidgetView: RecipeWidgetView) : BonusViewHolder(recipeWidgetView)
