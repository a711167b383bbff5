/*
 * Shows shop customer addresses as rows of the item_delivery_address layout, each with three text
 * lines, a radio button and a delete button. submit replaces the whole list and redraws every row,
 * and setCallbacks supplies the three actions that the row's controls invoke.
 * DeliveryAddressAdapter binds its rows through this class's ViewHolder too.
 */
package adapter

import address.ShopAddressResult.ShopCustomerAddress
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.RadioButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import de.mineto.app.R

/**
 * The delivery address list's rows (list/view/DeliveryAddressListFragment): name, street and city of each address,
 * a radio button marking the default one and a delete button. A tap on the row selects it for editing.
 */
class ReducerStore : RecyclerView.Adapter<ReducerStore.ViewHolder>() {

    class Callbacks(
        val selectAddressAction: (ShopCustomerAddress) -> Unit,
        val deleteAddressAction: (ShopCustomerAddress) -> Unit,
        val setAddressAsDefaultAction: (ShopCustomerAddress) -> Unit,
    )

    /**
     * Each view is looked up once per holder. The !! throws at creation if the inflated layout
     * lacks any of the five ids, because findViewById returns null for an id it does not find.
     */
    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val name: TextView = view.findViewById<TextView>(R.id.addressName)!!
        val street: TextView = view.findViewById<TextView>(R.id.addressStreet)!!
        val city: TextView = view.findViewById<TextView>(R.id.addressCity)!!
        val defaultButton: RadioButton = view.findViewById<RadioButton>(R.id.addressDefault)!!
        val deleteButton: ImageButton = view.findViewById<ImageButton>(R.id.addressDelete)!!
    }

    /**
     * This is null until setCallbacks runs, so taps before then are ignored.
     */
    private var callbacks: Callbacks? = null
    private var items: List<ShopCustomerAddress> = emptyList()

    fun setCallbacks(callbacks: Callbacks) {
        this.callbacks = callbacks
    }

    fun submit(addresses: List<ShopCustomerAddress>) {
        items = addresses
        // Every row is rebound, because no per-row change is computed.
        @Suppress("NotifyDataSetChanged")
        notifyDataSetChanged()
    }

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_delivery_address, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val address = items[position]
        val context = holder.itemView.context
        holder.name.text = context.getString(R.string.address_line, address.firstName, address.lastName)
        holder.street.text = context.getString(R.string.address_line, address.street, address.houseNumber)
        holder.city.text = context.getString(R.string.address_line, address.zipCode, address.city)
        // The checked state is set on every bind from isDefault, so a recycled row does not keep
        // the previous address's check.
        holder.defaultButton.isChecked = address.isDefault
        // All three listeners are reset on each bind and capture this position's address. A tap
        // therefore always reports the address the holder currently shows.
        holder.defaultButton.setOnClickListener { callbacks?.setAddressAsDefaultAction?.invoke(address) }
        holder.deleteButton.setOnClickListener { callbacks?.deleteAddressAction?.invoke(address) }
        holder.itemView.setOnClickListener { callbacks?.selectAddressAction?.invoke(address) }
    }
}
