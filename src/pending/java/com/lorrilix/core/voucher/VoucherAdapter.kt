/*
 * Feeds a list of vouchers to a RecyclerView as two row kinds, chosen by whether a voucher has
 * details. Each row kind has its own holder and layout. Setting vouchers replaces the data and
 * redraws the whole list. getItemViewType decides the kind, onCreateViewHolder builds the matching
 * holder, and onBindViewHolder casts to that holder by the same kind. Holders pass taps on to the
 * VoucherListener given to the constructor.
 */
package com.lorrilix.core.voucher

import android.net.Uri
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import com.lorrilix.core.R
import com.lorrilix.core.support.extensions.loadImage
import com.lorrilix.util.image.ImageLoader

open class VoucherAdapter(private val voucherListener: VoucherListener) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Every assignment calls notifyDataSetChanged, even when the new list equals the old one, so
     * every visible row is rebound.
     */
    var vouchers: List<Voucher> = emptyList()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    init {
        // Stable ids need getItemId to return the same value for the same voucher across updates.
        // Here that value comes from the voucher id's hashCode.
        setHasStableIds(true)
    }

    open fun getItem(position: Int): Voucher {
        return vouchers[position]
    }

    override fun getItemCount(): Int {
        return vouchers.size
    }

    override fun getItemId(position: Int): Long {
        return getItem(position).id.hashCode().toLong()
    }

    override fun getItemViewType(position: Int): Int {
        // A voucher with non-null details gets DETAILED_TYPE; any other voucher gets REGULAR_TYPE.
        return if (getItem(position).details != null) DETAILED_TYPE else REGULAR_TYPE
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast depends on onCreateViewHolder having built the holder for this view type; any
        // type other than DETAILED_TYPE was built as a VoucherHolder.
        if (holder.itemViewType != DETAILED_TYPE) {
            (holder as VoucherHolder).bindTo(getItem(position), voucherListener)
        } else {
            (holder as DetailedVoucherHolder).bindTo(getItem(position), voucherListener)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            DETAILED_TYPE -> DetailedVoucherHolder(parent)
            else -> VoucherHolder(parent)
        }
    }

    class VoucherHolder(parent: ViewGroup) : RecyclerView.ViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.voucher_item,
                    parent, false)
    ) {

        /**
         * The root of voucher_item must be a VoucherView, or the cast below throws. A new listener
         * is set on each bind, replacing the one from the row's earlier voucher.
         */
        fun bindTo(item: Voucher, listener: VoucherListener) {
            (itemView as VoucherView).let {
                it.setVoucher(item)
                it.setVoucherViewListener(object : VoucherView.VoucherViewListener {
                    override fun onShowDetails(voucher: Voucher) {
                        listener.onShowDetails(voucher)
                    }

                    override fun onToggleState(voucher: Voucher) {
                        listener.onToggleState(voucher)
                    }
                })
            }
        }
    }

    class DetailedVoucherHolder(parent: ViewGroup) : RecyclerView.ViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.detailed_voucher_item,
                    parent, false)
    ) {

        fun bindTo(item: Voucher, listener: VoucherListener) {
            // With no detail image URL, the fallback drawable is set. This keeps a recycled row
            // from still showing the image of the voucher it showed before.
            val imageUrl = item.details?.voucherImage?.detailImageUrl
            if (imageUrl != null) {
                itemView.findViewById<AppCompatImageView>(R.id.ldviImage).loadImage(Uri.parse(imageUrl), cornerRadius)
            } else {
                itemView.findViewById<AppCompatImageView>(R.id.ldviImage).setImageDrawable(ImageLoader.getFallbackDrawable())
            }
            itemView.findViewById<VoucherView>(R.id.voucher_view).setVoucher(item, true)
            itemView.findViewById<VoucherView>(R.id.voucher_view).setVoucherViewListener(object : VoucherView.VoucherViewListener {
                // Left empty because this row opens details through the click listener on the
                // whole itemView below.
                override fun onShowDetails(voucher: Voucher) {
                }

                override fun onToggleState(voucher: Voucher) {
                    listener.onToggleState(voucher)
                }
            })

            itemView.setOnClickListener {
                // Details are requested only for a voucher whose details are present.
                if (item.details != null) {
                    listener.onShowDetails(item)
                }
            }
        }

        /**
         * Read from resources on first use and then kept for this holder.
         */
        private val cornerRadius by lazy { itemView.resources.getDimension(R.dimen.cornerRadius) }
    }

    companion object {
        /**
         * Only the fact that the two values differ matters to the adapter.
         */
        private const val REGULAR_TYPE = 1000
        private const val DETAILED_TYPE = 2000
    }
}
