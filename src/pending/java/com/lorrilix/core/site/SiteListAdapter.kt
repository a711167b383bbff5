/*
 * Renders a list of SiteResponse items as rows in a RecyclerView. Each row shows the street as a
 * title and a subtitle built from an availability text plus an optional distance. Assigning
 * storeItems replaces the data and redraws every row. Each bind rebuilds the subtitle, colours the
 * availability prefix when it applies, and forwards row taps to the listener.
 */
package com.lorrilix.core.site

import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.lorrilix.core.networking.site.SiteResponse
import com.lorrilix.core.support.ui.helper.DistanceFormatter

import f4.ColorResources
import f4.IdRes
import f4.LayoutRes
import f4.StringResources

class SiteListAdapter(private val mSiteListListener: SiteListListener) : RecyclerView.Adapter<SiteListAdapter.StoreHolder>() {
    /**
     * Only reassigning the property triggers notifyDataSetChanged; mutating the current list in
     * place does not redraw anything.
     */
    var storeItems: MutableList<SiteResponse> = mutableListOf()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    private fun getItem(position: Int) = storeItems[position]

    override fun getItemCount() = storeItems.size

    override fun onBindViewHolder(holder: StoreHolder, position: Int) {
        holder.bindTo(getItem(position), mSiteListListener)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            StoreHolder(parent)

    inner class StoreHolder(parent: ViewGroup) : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(LayoutRes.siteListItem, parent, false)) {
        fun bindTo(item: SiteResponse, siteListListener: SiteListListener) {
            itemView.findViewById<AppCompatTextView>(IdRes.lsiTitleTxt).text = item.street
            val additionalInfoString = StringBuilder()
            // This holds the length of the enabled text and stays 0 when the site is disabled, in
            // which case no colour span is applied.
            var talvoRixInfoSubstringLength = 0

            if (item.isTalvoRixEnabled) {
                additionalInfoString.append(itemView.context.getString(StringResources.siteListTalvoRixAvailable))
                // The span can start at index 0 because this text is the first thing appended to
                // an empty builder.
                talvoRixInfoSubstringLength = itemView.context.getString(StringResources.siteListTalvoRixAvailable).length
            } else {
                additionalInfoString.append(itemView.context.getString(StringResources.siteListTalvoRixUnavailable))
            }

            // The distance part is skipped when distanceInMeters is null. The separator is added
            // only when availability text precedes it.
            item.distanceInMeters?.run {
                val distanceInMeters = this.toDouble()

                if (additionalInfoString.isNotEmpty()) {
                    additionalInfoString.append(itemView.context.getString(StringResources.siteListInfoSeparator))
                }
                additionalInfoString.append(itemView.context.getString(StringResources.siteListDistance, DistanceFormatter.getFormattedDistance(distanceInMeters, false)))
            }

            // The subtitle is hidden only when the builder is empty, which happens when the chosen
            // availability string is empty and there is no distance.
            if (additionalInfoString.isNotEmpty()) {
                itemView.findViewById<AppCompatTextView>(IdRes.lsiSubtitleTxt).visibility = View.VISIBLE

                if (talvoRixInfoSubstringLength > 0) {
                    // For example, if the enabled text is 10 characters long, the span covers
                    // indices 0 to 10 exclusive, and the separator and distance keep the default
                    // colour.
                    val spannableAdditionalInfo = SpannableString(additionalInfoString).apply {
                        setSpan(ForegroundColorSpan(ContextCompat.getColor(itemView.context, ColorResources.talvoRixHighlight)), 0, talvoRixInfoSubstringLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    }
                    itemView.findViewById<AppCompatTextView>(IdRes.lsiSubtitleTxt).text = spannableAdditionalInfo
                } else {
                    itemView.findViewById<AppCompatTextView>(IdRes.lsiSubtitleTxt).text = additionalInfoString
                }

            } else {
                // Rows are reused, so visibility is set in both branches to avoid keeping a
                // previous item's state.
                itemView.findViewById<AppCompatTextView>(IdRes.lsiSubtitleTxt).visibility = View.GONE
            }

            // The listener is rebound on every bind so that a reused row reports the item it
            // currently shows.
            itemView.setOnClickListener { siteListListener.onStoreClick(item) }
        }
    }

    interface SiteListListener {
        fun onStoreClick(store: SiteResponse)
    }
}
