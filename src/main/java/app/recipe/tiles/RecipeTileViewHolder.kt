/*
 * Holds the ProductTileView that acts as the holder's root item view.
 */
package app.recipe.tiles

import androidx.recyclerview.widget.RecyclerView
import ui.productitem.ProductTileView

class RecipeTileViewHolder(val tile: ProductTileView) : RecyclerView.ViewHolder(tile)
