/*
 * Shows product images in a RecyclerView and creates one AlviLiaImageView per row. Updates are
 * diffed by image URL, and each bound row passes its position to the shared click callback.
 */
package app.loyalty.productimage

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import de.mineto.app.loyaltypoints.loyaltypoints.view.alvilia.view.AlviLiaImageView

class AlviLiaImageAdapter : ListAdapter<AlviLiaImage, AlviLiaImageViewHolder>(
    ProductImageDiffCallback(),
) {
    /**
     * The owner must assign this before the first bind, because reading it while unset throws
     * UninitializedPropertyAccessException.
     */
    lateinit var onProductImageClick: (Int) -> Unit

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AlviLiaImageViewHolder {
        return AlviLiaImageViewHolder(AlviLiaImageView(parent.context))
    }

    override fun onBindViewHolder(productImageViewHolder: AlviLiaImageViewHolder, position: Int) {
        val productImageTerm = getItem(position)

        // The callback is read at bind time, so assigning a new one affects only rows bound
        // afterwards.
        val imageClickListener = onProductImageClick

        productImageViewHolder.bind(
            productImageTerm,
            position,
            imageClickListener,
        )
    }

    private class ProductImageDiffCallback : DiffUtil.ItemCallback<AlviLiaImage>() {

        /**
         * Rows with the same URL count as the same item, so an availability change becomes a
         * content update of that row rather than a remove and insert.
         */
        override fun areItemsTheSame(oldItem: AlviLiaImage, newItem: AlviLiaImage): Boolean {
            return oldItem.imageUrl == newItem.imageUrl
        }

        override fun areContentsTheSame(oldItem: AlviLiaImage, newItem: AlviLiaImage): Boolean {
            // Data class equality compares both the URL and the availability.
            return oldItem == newItem
        }
    }
}
