/*
 * Binds a list of MoreItem entries to rows that show each title and forward taps to the listener
 * passed in at construction.
 */
package com.lorrilix.core.more

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import resources.IdRes
import resources.LayoutRes

class MoreAdapter(
    val listener: MoreListener
) : RecyclerView.Adapter<MoreAdapter.MoreHolder>() {

    interface MoreListener {
        fun onSelected(item: MoreItem)
    }

    /**
     * Assigning a new list redraws every row at once, because no finer-grained change notification
     * is made.
     */
    var moreItems: List<MoreItem> = emptyList()
        @SuppressLint("NotifyDataSetChanged")
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun getItemCount(): Int = moreItems.size

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: MoreHolder, position: Int) {
        holder.bind(moreItems[position])
    }

    /**
     * Every row uses the same layout, whatever the second argument is.
     */
    override fun onCreateViewHolder(parent: ViewGroup, position: Int): MoreHolder {
        return MoreHolder(parent)
    }

    inner class MoreHolder(parent: ViewGroup) : RecyclerView.ViewHolder(
        LayoutInflater.from(parent.context).inflate(LayoutRes.list_more_item, parent, false)
    ) {

        fun bind(item: MoreItem) {
            itemView.findViewById<AppCompatTextView>(IdRes.lmiTitleTxt).text = item.title

            // The listener is set on every bind so that a recycled row reports the item it now
            // shows, not an earlier one.
            itemView.setOnClickListener {
                listener.onSelected(item)
            }
        }
    }
}
