/*
 * Shows the stored shipping addresses in a RecyclerView, followed by one trailing row for adding a
 * new address. Assigning shippingAddresses triggers a full rebind. getItemViewType picks the row
 * kind by position, onCreateViewHolder builds the matching holder, and onBindViewHolder hands each
 * holder its address along with the listener given at construction. Taps are reported back through
 * that listener to whoever owns the adapter.
 */
package com.lorrilix.core.addresses

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.lorrilix.core.db.greendao.ShippingAddress
import com.lorrilix.core.support.ui.helper.AddressUtil
import res.IdRes
import res.LayoutRes

internal class AddressAdapter(private val addressListener: AddressListener) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Only assigning a new list refreshes the rows, because the setter calls notifyDataSetChanged
     * and every visible row then rebinds.
     */
    var shippingAddresses: List<ShippingAddress> = ArrayList()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    private fun getItem(position: Int): ShippingAddress = shippingAddresses[position]

    // One extra row at the end for the "add address" item
    override fun getItemCount(): Int = shippingAddresses.size + 1

    /**
     * A position equal to the list size is the extra last row. For example, with 3 addresses,
     * positions 0 to 2 are addresses and 3 is the add row; with an empty list, position 0 is the
     * add row.
     */
    override fun getItemViewType(position: Int): Int {
        return when (position) {
            shippingAddresses.size ->   ADD_ADDRESS_ITEM_TYPE
            else ->                     ADDRESS_ITEM_TYPE
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder.itemViewType) {
            // This branch is only reached for positions below the list size, so getItem stays in
            // range.
            ADDRESS_ITEM_TYPE -> (holder as AddressHolder).bindTo(getItem(position), addressListener)
            ADD_ADDRESS_ITEM_TYPE -> (holder as AddAddressHolder).bindTo(addressListener)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Any view type other than ADDRESS_ITEM_TYPE gets the add-row holder.
        return when (viewType) {
            ADDRESS_ITEM_TYPE -> AddressHolder(parent)
            else -> AddAddressHolder(parent)
        }
    }

    inner class AddressHolder(parent: ViewGroup) : RecyclerView.ViewHolder(
            LayoutInflater.from(parent.context).inflate(LayoutRes.item_address, parent, false)) {

        fun bindTo(item: ShippingAddress, listener: AddressListener) {
            itemView.findViewById<AppCompatTextView>(IdRes.lsoiTitleTxt).text = item.name
            itemView.findViewById<AppCompatTextView>(IdRes.lsoiDescriptionTxt).text = AddressUtil.getSiteAddress(item.street, item.zip, item.city, item.country)
            // The selection marker is hidden on every row in this list.
            itemView.findViewById<AppCompatImageView>(IdRes.lsoiSelectedImg).visibility = View.GONE
            // The click listener is reset on each bind, so a recycled holder reports the address
            // it shows now rather than an earlier one.
            itemView.setOnClickListener { listener.onAddressClick(item) }
        }

    }

    inner class AddAddressHolder(parent: ViewGroup) : RecyclerView.ViewHolder(
            LayoutInflater.from(parent.context).inflate(LayoutRes.item_add_address, parent, false)) {

        fun bindTo(listener: AddressListener) {
            itemView.setOnClickListener { listener.onAddAddressClick() }
        }

    }

    interface AddressListener {

        fun onAddressClick(shippingAddress: ShippingAddress)

        fun onAddAddressClick()

    }

    companion object {

        const val ADDRESS_ITEM_TYPE = 0

        const val ADD_ADDRESS_ITEM_TYPE = 1

    }
}
