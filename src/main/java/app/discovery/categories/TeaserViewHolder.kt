/*
 * Inflates the image card layout for one teaser and shows the teaser's image URL in it.
 */
package app.discovery.categories

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding4.ImageCardBinding
import app.click.debounce.setDebouncedClick
import app.teaser3.Teaser

class TeaserViewHolder(
    private val binding: ImageCardBinding,
) : RecyclerView.ViewHolder(binding.root) {
    companion object {
        fun create(parent: ViewGroup) =
            TeaserViewHolder(
                ImageCardBinding
                    .inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false,
                    ),
            )
    }

    /**
     * Sets the image from teaser.imageUrl and attaches an empty debounced click handler to the
     * root. TeaserAdapter sets its own click listener on that same root view right after bind.
     */
    fun bind(teaser: Teaser) {
        with(binding) {
            image.imageUrl = teaser.imageUrl
            root.setDebouncedClick { }
        }
    }
}
