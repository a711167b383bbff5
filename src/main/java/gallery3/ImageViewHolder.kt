/*
 * Binds one image URL into a SmartImageBinding row. It sets the image, wires the click callback
 * and picks a selected or unselected background by comparing the row's position with the selected
 * one.
 */
package gallery3

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import binding2.SmartImageBinding
import de.mineto.app.style.R

class ImageViewHolder(
    private val binding: SmartImageBinding,
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(
        url: String,
        position: Int,
        selectedPosition: Int,
        onImageClick: () -> Unit,
    ) {

        binding.image.imageUrl = url

        // The listener is replaced on every bind, so a recycled holder never keeps a previous
        // row's callback.
        binding.root.setOnClickListener { onImageClick.invoke() }

        // For example, with selectedPosition 2, only the row bound at position 2 gets the selected
        // background.
        if (position == selectedPosition) {
            binding.root.setBackgroundResource(R.drawable.image_gallery_button_selected)
        } else {
            binding.root.setBackgroundResource(R.drawable.image_gallery_button_unselected)
        }

    }

    companion object {
        /**
         * The row is inflated with attachToRoot false, because RecyclerView attaches item views
         * itself.
         */
        fun create(parent: ViewGroup): ImageViewHolder = ImageViewHolder(
            SmartImageBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }
}
