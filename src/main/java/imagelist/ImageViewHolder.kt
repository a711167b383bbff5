/*
 * Binds one image URL to a SmartImageView item and shows a shimmer placeholder.
 */
package imagelist

import androidx.recyclerview.widget.RecyclerView
import de.mineto.app.style.view.image.SmartImageView
import de.mineto.app.style.view.image.model.PlaceholderType

internal class ImageViewHolder(private val smartImageView: SmartImageView) :
    RecyclerView.ViewHolder(smartImageView) {

    fun bindItem(imageUrl: String) {
        // Both values are set on every bind, so a recycled view gets the new item's URL in place
        // of the previous one.
        smartImageView.apply {
            this.imageUrl = imageUrl
            placeholderType = PlaceholderType.SHIMMER
        }
    }
}
