/*
 * Holder for the placeholder row; it keeps no binding reference, MarketItemsAdapter binds nothing
 * to it, and createViewHolder inflates it without attaching it to the parent.
 */
package pickup.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding3.PlaceholderBinding

class PlaceholderViewHolder(binding: PlaceholderBinding) : RecyclerView.ViewHolder(binding.root) {
    companion object {
        fun createViewHolder(parent: ViewGroup): PlaceholderViewHolder {
            val binding = PlaceholderBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return PlaceholderViewHolder(binding)
        }
    }
}
