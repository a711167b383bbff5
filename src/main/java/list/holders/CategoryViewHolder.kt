/*
 * Inflates an image-and-text item and binds one category to it: the slug goes to the image, the
 * name to the text, and a debounced tap reports that category to the caller's callback.
 */
package list.holders

import android.view.LayoutInflater
import android.view.ViewGroup
import app.binding4.ImageTextItemBinding2 as ImageTextItemBinding
import app.click.debounce.setDebouncedClick
import app.shop.model.Category

class CategoryViewHolder(private val binding: ImageTextItemBinding) : BaseViewHolder(binding.root) {

    fun bind(category: Category, onCategorySelected: (Category) -> Unit) {
        // The image receives the category slug as its URL value.
        binding.image.imageUrl = category.slug
        binding.text.setText(category.name)

        // The click lambda captures the category passed to this bind call.
        binding.root.setDebouncedClick {
            onCategorySelected(category)
        }
    }

    companion object {

        fun create(parent: ViewGroup): CategoryViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            // Passing false leaves the view unattached, because RecyclerView adds item views to
            // the parent itself.
            val binding = ImageTextItemBinding.inflate(inflater, parent, false)

            return CategoryViewHolder(binding)
        }
    }

}
