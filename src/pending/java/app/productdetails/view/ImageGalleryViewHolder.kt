/*
 * Binds one gallery image: it loads the URL, wires the tap handler and picks the selected or
 * unselected background.
 */
package app.productdetails.view

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding2.ImageGalleryBinding
import de.mineto.app.style.R

class ImageGalleryViewHolder(private val binding: ImageGalleryBinding) :
    RecyclerView.ViewHolder(binding.root) {

    fun bind(
        url: String,
        position: Int,
        selected: Int,
        onImageClick: ((url: String) -> Unit)
    ) {
        binding.image.setImageUrl(url)
        binding.root.setOnClickListener { onImageClick(url) }
        // Compares this row's position with the adapter's selected index, e.g. position 2 with
        // selected 2 gets the selected background; the highlight moves only when the row is
        // rebound.
        if (position == selected) {
            binding.root.setBackgroundResource(R.drawable.image_gallery_button_selected)
        } else {
            binding.root.setBackgroundResource(R.drawable.image_gallery_button_unselected)
        }
    }

    companion object {
        const val ITEM_SPACING = 8

        /**
         * Inflates without attaching, so RecyclerView adds the row itself.
         */
        fun create(parent: ViewGroup): ImageGalleryViewHolder =
            ImageGalleryViewHolder(
                ImageGalleryBinding
                    .inflate(LayoutInflater.from(parent.context), parent, false)
            )
    }
}
