/*
 * Shows a list of TimeSlotFeeInfo as rows of the fee dialog. ListAdapter compares each submitted
 * list with Diff, creates one ViewHolder per row from item_delivery_service_fee, and
 * onBindViewHolder fills the holder's two text views with the item's formatted basket value and
 * fee.
 */
package feelist

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.address.text.Price.Companion.format
import app.timeslot.model.TimeSlotFeeInfo
import de.mineto.app.R

/** The delivery service fee dialog's rows: from which basket value which delivery fee applies. */
class DeliveryServiceFeeAdapter : ListAdapter<TimeSlotFeeInfo, DeliveryServiceFeeAdapter.ViewHolder>(Diff) {

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * The !! makes a layout without basketValue or deliveryFee fail as soon as the holder is
         * created, not later at bind time.
         */
        val basketValue: TextView = view.findViewById<TextView>(R.id.basketValue)!!
        val deliveryFee: TextView = view.findViewById<TextView>(R.id.deliveryFee)!!
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_delivery_service_fee, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = getItem(position)
        // The basket value is formatted first and then passed as the argument of the
        // delivery_service_fee_from string.
        holder.basketValue.text = holder.itemView.context.getString(R.string.delivery_service_fee_from, item.basketValue.format())
        holder.deliveryFee.text = item.deliveryFee.format()
    }

    private object Diff : DiffUtil.ItemCallback<TimeSlotFeeInfo>() {
        /**
         * Rows are matched by basket value alone, so a changed fee at the same basket value is
         * treated as a change of content, which the equals check below detects.
         */
        override fun areItemsTheSame(oldItem: TimeSlotFeeInfo, newItem: TimeSlotFeeInfo) = oldItem.basketValue == newItem.basketValue
        override fun areContentsTheSame(oldItem: TimeSlotFeeInfo, newItem: TimeSlotFeeInfo) = oldItem == newItem
    }
}
