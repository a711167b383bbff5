/*
 * Shows a list of optional image URLs, with one SmartImageView per item inflated from image_item.
 * A null entry gets the placeholder drawable instead of a URL.
 */
package shop.imagelist

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import app.compat.ResourcesCompatHelper
import de.mineto.app.style.view.image.SmartImageView
import resourceids.R

class ImageAdapter : ListAdapter<String?, ImageViewHolder>(DiffCallback()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ImageViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.image_item, parent, false))

    override fun onBindViewHolder(holder: ImageViewHolder, position: Int) {
        // The cast assumes that the root view of image_item is a SmartImageView.
        with(holder.itemView as SmartImageView) {
            if (currentList[position] != null) {
                imageUrl = currentList[position]
            } else {
                setImageDrawable(
                    ResourcesCompatHelper.getDrawable(
                        context,
                        de.mineto.app.style.R.drawable.ic_img_placeholder_cl
                    )
                )
            }
        }
    }
}
