/*
 * Holds an image-and-text row and extends RecyclerView.ViewHolder directly rather than
 * BaseViewHolder; create inflates the row unattached, and bind fills in the image and the text.
 */
package list.holders

import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding4.ImageTextRowBinding
import app.click.debounce.setDebouncedClick

class NameViewHolder(private val binding: ImageTextRowBinding) : RecyclerView.ViewHolder(binding.root) {

    fun bind(drawable: Drawable?, name: String) {
        // A null drawable clears the image, since ImageView accepts null here.
        binding.image.setImageDrawable(drawable)
        binding.text.setText(name)

        binding.root.setDebouncedClick {
        }
    }

    companion object {

        fun create(parent: ViewGroup): NameViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            // The row is not attached to the parent, because RecyclerView attaches item views
            // itself.
            val binding = ImageTextRowBinding.inflate(inflater, parent, false)

            return NameViewHolder(binding)
        }
    }

}
