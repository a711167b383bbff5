/*
 * The diff callback treats equal GhsCode values as both the same item and the same content. Each
 * row created is a bare ImageView that already shows the placeholder, and binding only sets its
 * content description to the code's name.
 */
package hazardlist

import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.product3.GhsCode
import de.mineto.app.R

/**
 * A hazard's pictograms, one image each (a placeholder; the GHS code as its description).
 */
class HazardAdapter : ListAdapter<GhsCode, HazardAdapter.PictogramViewHolder>(object : DiffUtil.ItemCallback<GhsCode>() {
    override fun areItemsTheSame(oldItem: GhsCode, newItem: GhsCode) = oldItem == newItem
    override fun areContentsTheSame(oldItem: GhsCode, newItem: GhsCode) = oldItem == newItem
}) {

    // The image is set once when the view is created, not on each bind, because every code shows
    // the same placeholder.
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        PictogramViewHolder(ImageView(parent.context).apply { setImageResource(R.drawable.ic_product_placeholder) })

    override fun onBindViewHolder(holder: PictogramViewHolder, position: Int) {
        // A recycled holder changes only its content description; the image stays as it was.
        holder.itemView.contentDescription = getItem(position).name
    }

    class PictogramViewHolder(view: ImageView) : RecyclerView.ViewHolder(view)
}
