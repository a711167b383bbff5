package gallery

import android.view.ViewGroup
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import app.common.event.Event
import app.handout.HandoutViewModelContract.HandoutViewEvent
import app.handout.ImageInfo

class GalleryAdapter : ListAdapter<ImageInfo, ImageViewHolder>(ImageDiffCallback()) {

    private val clickEvents = MutableLiveData<Event<HandoutViewEvent>>()
    val events: LiveData<Event<HandoutViewEvent>> = clickEvents

    /**
     * Wraps each selected index in a fresh Event before posting it.
     */
    private val onImageClickListener = { position: Int ->
        clickEvents.value = Event(HandoutViewEvent.ImageSelected(position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ImageViewHolder =
        ImageViewHolder.create(parent.context)

    override fun onBindViewHolder(holder: ImageViewHolder, position: Int) {
        // The index passed on click is the holder's current adapter position.
        holder.bind(getItem(position), {
            val current = holder.adapterPosition
            if (current >= 0) onImageClickListener(current)
        })
    }

    private class ImageDiffCallback : DiffUtil.ItemCallback<ImageInfo>() {

        /**
         * Items match when they are equal, so an equal but newly created item counts as the same
         * item, not as removed and re-added.
         */
        override fun areItemsTheSame(oldItem: ImageInfo, newItem: ImageInfo) = oldItem == newItem

        override fun areContentsTheSame(oldItem: ImageInfo, newItem: ImageInfo) =
            oldItem == newItem
    }
}
