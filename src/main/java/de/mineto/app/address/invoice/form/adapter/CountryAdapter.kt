package de.mineto.app.address.invoice.form.adapter

import address.EmptyAddress
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView

/**
 * The invoice address form's country drop-down (InvoiceAddressFragment): one row per supported country, showing its
 * name.
 */
class CountryAdapter(context: Context, countries: List<EmptyAddress>) :
    ArrayAdapter<EmptyAddress>(context, android.R.layout.simple_dropdown_item_1line, countries) {

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View =
        (super.getView(position, convertView, parent) as TextView).apply { text = getItem(position)?.name }
}
