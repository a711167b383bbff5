/*
 * Holds an ImageBinding for a RecyclerView row, using its root as the item view.
 */
package app.ratings.ui

import androidx.recyclerview.widget.RecyclerView
import app.ui.binding2.ImageBinding

class ItemViewHolder(
    viewBinding: ImageBinding,
) : RecyclerView.ViewHolder(viewBinding.root) {
    val binding: ImageBinding = viewBinding
}
