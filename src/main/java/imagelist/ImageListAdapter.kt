/*
 * Shows a list of image URL strings in a RecyclerView, one SmartImageView per item.
 * ImageDiffCallback computes list changes and ImageViewHolder binds each URL.
 */
package imagelist

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import de.mineto.app.style.view.image.SmartImageView
import resources.R

internal class ImageListAdapter :
    ListAdapter<String, ImageViewHolder>(ImageDiffCallback()) {

    public override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ImageViewHolder {
        // The item layout's root must be a SmartImageView, otherwise this cast throws.
        val v = LayoutInflater.from(parent.context).inflate(R.layout.image_list_item, parent, false) as SmartImageView
        return ImageViewHolder(v)
    }

    public override fun onBindViewHolder(holder: ImageViewHolder, position: Int) {
        holder.bindItem(currentList[position])
    }
}
