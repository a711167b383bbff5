/*
 * Shows a list of ImageInfo entries, one HandoutImageViewHolder each. Every holder posts its
 * gesture actions into one shared LiveData, which the adapter exposes read-only as actions.
 */
package prilavio

import android.view.ViewGroup
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import app.common.event.Event
import app.handout.HandoutViewModel2
import app.handout.ImageInfo

class HandoutImageAdapter : ListAdapter<ImageInfo, HandoutImageViewHolder>(HandoutImageDiffCallback()) {

    private val mutableActions = MutableLiveData<Event<HandoutViewModel2.HandoutAction>>()
    val actions: LiveData<Event<HandoutViewModel2.HandoutAction>>
        get() = mutableActions

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HandoutImageViewHolder {
        // Each holder gets the same mutableActions instance, so observers of actions see events
        // from every item.
        return HandoutImageViewHolder.create(parent.context, mutableActions)
    }

    override fun onBindViewHolder(holder: HandoutImageViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    private class HandoutImageDiffCallback : DiffUtil.ItemCallback<ImageInfo>() {

        override fun areItemsTheSame(oldItem: ImageInfo, newItem: ImageInfo): Boolean {
            // Items match when they are equal. An equal but newly built ImageInfo
            // counts as the same item, not one removal plus one insertion.
            return oldItem == newItem
        }

        /**
         * Items only match when they are equal, so this returns true for every matched pair. A
         * changed ImageInfo therefore shows up as a removal plus an insertion, not a rebind.
         */
        override fun areContentsTheSame(oldItem: ImageInfo, newItem: ImageInfo): Boolean {
            return oldItem == newItem
        }
    }
}
