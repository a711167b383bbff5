/*
 * Holds one RecipeCategoryTile created and bound by RecipeCategoryAdapter.
 */
package Ot

import androidx.recyclerview.widget.RecyclerView
import app.recipes.hub.view.customview.categoryitem.RecipeCategoryTile

class CategoryViewHolder(view: RecipeCategoryTile) : RecyclerView.ViewHolder(view)
