/*
 * Supplies the country dropdown rows, showing each country's name in a view inflated from
 * dropdown_menu_default.
 */
package app.ui.dropdown

import android.content.Context
import android.view.LayoutInflater
import android.widget.ArrayAdapter
import address.EmptyAddress
import de.mineto.app.style.R
import de.mineto.app.style.databinding.DropdownMenuDefaultBinding

class CountryDropdownAdapter(context: Context, countries: List<EmptyAddress>) :
    ArrayAdapter<EmptyAddress>(context, R.layout.dropdown_menu_default, countries) {

    override fun getView(position: Int, convertView: android.view.View?, parent: android.view.ViewGroup): android.view.View {
        // A new binding is inflated on every call, and convertView is never reused.
        val binding = DropdownMenuDefaultBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        val textView = binding.rootTextView
        // A null item or a null name shows as empty text.
        textView.text = getItem(position)?.name.orEmpty()
        return textView
    }
}
