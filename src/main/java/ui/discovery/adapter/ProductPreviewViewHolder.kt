/*
 * Holder type for ProductPreviewAdapter, with one subclass per view type. Each subclass keeps its
 * generated binding and hands the binding's root to ViewHolder, so the adapter can reach views
 * directly.
 */
package ui.discovery.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.binding4.ImageItemBinding
import app.binding4.TextItemBinding

sealed class ProductPreviewViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    class ProductViewHolder(val binding: ImageItemBinding) :
        ProductPreviewViewHolder(binding.root)

    class AdditionalItemsViewHolder(val binding: TextItemBinding) :
        ProductPreviewViewHolder(binding.root)
}
