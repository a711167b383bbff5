/*
 * Binds AddressItem entries, each an address plus a selection flag, into the item_delivery_address
 * layout through ReducerStore's ViewHolder. setListeners stores the three callbacks, and
 * setAddresses swaps the whole list. onBindViewHolder fills the three text lines and wires the
 * row's three tap targets to the callbacks for that row's address.
 */
package adapter

import address.ShopAddressResult.ShopCustomerAddress
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import de.mineto.app.R
import de.mineto.app.address.delivery.addresslist.viewmodel.DeliveryAddressListViewModel.AddressItem

/**
 * The delivery address selection's rows (addresslist/view/DeliveryAddressListFragment), in the row layout of
 * ReducerStore: the radio button selects the address, the row opens it for editing, the button deletes it.
 */
class DeliveryAddressAdapter : RecyclerView.Adapter<ReducerStore.ViewHolder>() {

    class Listeners(
        val clickedListener: (ShopCustomerAddress) -> Unit,
        val onDeleteAddressClicked: (ShopCustomerAddress) -> Unit,
        val onSelectAddressClicked: (ShopCustomerAddress) -> Unit,
    )

    /**
     * This is null until setListeners runs, so any tap before then does nothing because every call
     * goes through ?.
     */
    private var listeners: Listeners? = null
    private var items: List<AddressItem> = emptyList()

    fun setListeners(listeners: Listeners) {
        this.listeners = listeners
    }

    fun setAddresses(addresses: List<AddressItem>) {
        items = addresses
        // Every row is rebound, since no per-row difference is computed.
        @Suppress("NotifyDataSetChanged")
        notifyDataSetChanged()
    }

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ReducerStore.ViewHolder =
        ReducerStore.ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_delivery_address, parent, false))

    override fun onBindViewHolder(holder: ReducerStore.ViewHolder, position: Int) {
        val item = items[position]
        val address = item.address
        val context = holder.itemView.context
        // Each text line fills the two-argument address_line string with a pair of address fields.
        holder.name.text = context.getString(R.string.address_line, address.firstName, address.lastName)
        holder.street.text = context.getString(R.string.address_line, address.street, address.houseNumber)
        holder.city.text = context.getString(R.string.address_line, address.zipCode, address.city)
        // Unlike ReducerStore, the radio button shows the item's isSelected flag, not the
        // address's isDefault. It is set on each bind, so a recycled row never keeps the check of
        // the address it showed before.
        holder.defaultButton.isChecked = item.isSelected
        // The listeners are replaced on each bind and capture this row's address, so a recycled
        // holder reports the address it now shows.
        holder.defaultButton.setOnClickListener { listeners?.onSelectAddressClicked?.invoke(address) }
        holder.deleteButton.setOnClickListener { listeners?.onDeleteAddressClicked?.invoke(address) }
        holder.itemView.setOnClickListener { listeners?.clickedListener?.invoke(address) }
    }
}
