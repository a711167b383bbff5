/*
 * bind sets a linear layout manager and a new adapter on each call. The private adapter keeps the
 * list it was given, inflates Android's simple_list_item_1 for each row, and binds the licence's
 * name and a click listener to it.
 */
package licenselist

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import de.mineto.app.repository.appsettings.model.License

/** Shows the licences as a list of their names; a tap hands the licence to the click listener. */
class LicensesListBinder {

    fun bind(licenses: List<License>, recyclerView: RecyclerView, onLicenseClick: (License) -> Unit) {
        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
        // Each bind replaces the adapter with a new one; nothing is diffed, so a second bind
        // redraws every row.
        recyclerView.adapter = LicenseAdapter(licenses, onLicenseClick)
    }

    private class LicenseAdapter(
        private val licenses: List<License>,
        private val onLicenseClick: (License) -> Unit,
    ) : RecyclerView.Adapter<LicenseAdapter.Holder>() {

        class Holder(view: View) : RecyclerView.ViewHolder(view)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
            Holder(LayoutInflater.from(parent.context).inflate(android.R.layout.simple_list_item_1, parent, false))

        override fun onBindViewHolder(holder: Holder, position: Int) {
            /**
             * The row's root is cast to TextView, which holds because the root of
             * simple_list_item_1 is a TextView.
             */
            val license = licenses[position]
            (holder.itemView as TextView).text = license.name
            /**
             * The listener is set again on each bind, so a recycled row reports the licence it now
             * shows, not the one it showed before.
             */
            holder.itemView.setOnClickListener { onLicenseClick(license) }
        }

        override fun getItemCount(): Int = licenses.size
    }
}
