/*
 * Shows SiteResponse items in a RecyclerView, each row titled with the street and subtitled with
 * self-checkout availability plus an optional distance. Assigning storeItems redraws the whole
 * list. onCreateViewHolder inflates a row binding, and onBindViewHolder passes the item at that
 * position to StoreHolder.bindTo along with the constructor's listener, which receives the item
 * when the row is tapped.
 */
package com.mineto.digital.msco.core.site

import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.mineto.digital.msco.core.R
import com.mineto.digital.msco.core.databinding.MscoLayoutStoreItemBinding
import com.mineto.digital.msco.core.networking.site.SiteResponse
import com.mineto.digital.msco.core.support.ui.helper.DistanceFormatter

/**
 * Adapter for store list
 */
class SiteListAdapter(private val mSiteListListener: SiteListListener) :
    RecyclerView.Adapter<SiteListAdapter.StoreHolder>() {

  var storeItems: List<SiteResponse> = ArrayList()
    set(value) {
      // Any assignment, even of the same list, rebinds every row, because there is no per-item
      // diff.
      field = value
      notifyDataSetChanged()
    }


  override fun onBindViewHolder(holder: StoreHolder, position: Int) {
    val item = getItem(position)
    holder.bindTo(item, mSiteListListener)
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StoreHolder {
    val view: MscoLayoutStoreItemBinding = MscoLayoutStoreItemBinding.inflate(
        LayoutInflater.from(parent.context),
        parent, false
    )

    return StoreHolder(view)
  }

  private fun getItem(position: Int) = storeItems[position]

  override fun getItemCount() = storeItems.size

  inner class StoreHolder(
      private val binding: MscoLayoutStoreItemBinding
  ) : RecyclerView.ViewHolder(binding.root) {

    fun bindTo(item: SiteResponse, siteListListener: SiteListListener) {

      binding.lsiTitleTxt.text = item.street

      val subtitle = StringBuilder()
      // Length of the leading self-checkout text to colour; it stays 0 when self-checkout is
      // unavailable, which skips the highlight below.
      var talvoRixNote = 0

      if (item.isTalvoRixEnabled) {
        subtitle.append(itemView.context.getString(R.string.sc_store_list_self_checkout_available))
        talvoRixNote =
            itemView.context.getString(R.string.sc_store_list_self_checkout_available).length
      } else {
        subtitle.append(itemView.context.getString(R.string.sc_store_list_self_checkout_not_available))
      }

      val distance = item.distanceInMeters?.toDouble()
      if (distance != null) {
        // The separator goes only between earlier text and the distance, never at the start.
        if (subtitle.isNotEmpty()) {
          subtitle.append(itemView.context.getString(R.string.sc_store_list_distance_prefix))
        }
        subtitle.append(itemView.context.getString(R.string.sc_store_list_distance, DistanceFormatter.getFormattedDistance(distance)))
      }

      if (subtitle.isNotEmpty()) {
        binding.lsiSubtitleTxt.visibility = View.VISIBLE
        // For example, with a 20-character availability text, characters 0 to 19 get the success
        // colour and the distance part stays plain.
        if (talvoRixNote > 0) {
          val styledSubtitle = SpannableString(subtitle)
          // highlight the self checkout note at the start of the subtitle
          styledSubtitle.setSpan(
              ForegroundColorSpan(ContextCompat.getColor(itemView.context, R.color.sc_success)),
              0, talvoRixNote, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
          )
          binding.lsiSubtitleTxt.text = styledSubtitle
        } else {
          binding.lsiSubtitleTxt.text = subtitle
        }
      } else {
        binding.lsiSubtitleTxt.visibility = View.GONE
      }

      // The click listener is set again on every bind, so a recycled row reports the item it
      // currently shows.
      itemView.setOnClickListener {
        siteListListener.onStoreClick(item)
      }
    }
  }

  interface SiteListListener {
    fun onStoreClick(store: SiteResponse)
  }
}
