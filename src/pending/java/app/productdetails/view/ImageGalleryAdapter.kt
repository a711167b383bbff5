/*
 * Shows image URLs as a gallery strip, highlights one selected image and passes taps on to
 * clickActions.
 */
package app.productdetails.view

import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

class ImageGalleryAdapter : ListAdapter<String, RecyclerView.ViewHolder>(ImageUrlDiffCallback) {

    /**
     * Index of the highlighted image; it starts at 0, so the first image is highlighted before any
     * tap.
     */
    private var selectedPosition = 0

    @Suppress("UNCHECKED_CAST")
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ImageGalleryViewHolder =
        ImageGalleryViewHolder.create(parent)

    @Suppress("UNCHECKED_CAST")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        bindItem(holder as ImageGalleryViewHolder, position)
    }

    /**
     * Must be assigned before any image is tapped, since the tap handler reads it.
     */
    lateinit var clickActions: ImageClickActions

    private fun bindItem(viewHolder: ImageGalleryViewHolder, position: Int) {
        // A tap stores this row's position and rebinds every row so both the old and new selection
        // redraw, then reports the URL and position.
        viewHolder.bind(url = getItem(position), position = position, selected = selectedPosition, onImageClick = { url ->
            selectedPosition = position
            notifyDataSetChanged()
            clickActions.onImageClick(url, position)
        })
    }

    class ImageClickActions(val onImageClick: ((url: String, position: Int) -> Unit))

    companion object {
        const val ITEM_SPACING = 8
    }
}
