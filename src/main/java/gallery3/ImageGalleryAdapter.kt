/*
 * Shows a list of image URLs in a RecyclerView and highlights one selected position. The
 * constructor hands the URLs to the ListAdapter's differ. Each bind passes the holder a click
 * lambda that calls selectItem, which updates selectedIndex and then forwards the position to
 * clickActions. Because selectedIndex's setter redraws every row, the highlight moves as soon as
 * the selection changes.
 */
package gallery3

import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import imagelist.ImageDiffCallback

class ImageGalleryAdapter(
    urls: List<String>,
) : ListAdapter<String, ImageViewHolder>(ImageDiffCallback()) {
    var selectedIndex = 0
        set(value) {
            field = value
            // Every row is rebound, because both the old and the new selected rows need their
            // backgrounds swapped.
            notifyDataSetChanged()
        }

    /**
     * This must be assigned before the first tap, or selectItem throws
     * UninitializedPropertyAccessException.
     */
    lateinit var clickActions: ClickActions

    init {
        submitList(urls)
    }

    class ClickActions(
        val onImageClick: (Int) -> Unit,
    )

    private fun selectItem(position: Int) {
        /**
         * The selection is set before the callback, so the highlight has already moved when the
         * callback runs.
         */
        selectedIndex = position
        clickActions.onImageClick(position)
    }

    private fun bindItem(
        viewHolder: ImageViewHolder,
        position: Int,
    ) {
        val item = getItem(position)
        viewHolder.bind(item, position, selectedIndex) { selectItem(position) }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): ImageViewHolder = ImageViewHolder.create(parent)

    override fun onBindViewHolder(
        holder: ImageViewHolder,
        position: Int,
    ) = bindItem(holder, position)

    companion object {}
}
