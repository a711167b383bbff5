/*
 * Shows GHS hazard codes as a list of image rows. Each row inflates an ImageBinding into an
 * ItemViewHolder, and binding picks the icon that matches the row's GhsCode. List changes are
 * diffed with DashboardSnapshot.diffCallback.
 */
package app.ratings.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import app.product3.GhsCode
import app.ui.binding2.ImageBinding
import ghs.GhsIcons

class BadgeAdapter : ListAdapter<GhsCode, ItemViewHolder>(DashboardSnapshot.diffCallback) {
    fun bindItem(holder: ItemViewHolder, position: Int) {
        val item = getItem(position)
        val binding = holder.binding

        // A null item leaves the image untouched, so a recycled holder keeps the icon from its
        // previous row.
        when(item) {
            null -> {}

            GhsCode.GHS01 -> {
                binding.imageView.setImageResource(GhsIcons.ghs01)
            }
            GhsCode.GHS02 -> {
                binding.imageView.setImageResource(GhsIcons.ghs02)
            }
            GhsCode.GHS03 -> {
                binding.imageView.setImageResource(GhsIcons.ghs03)
            }
            GhsCode.GHS04 -> {
                binding.imageView.setImageResource(GhsIcons.ghs04)
            }
            GhsCode.GHS05 -> {
                binding.imageView.setImageResource(GhsIcons.ghs05)
            }
            GhsCode.GHS06 -> {
                binding.imageView.setImageResource(GhsIcons.ghs06)
            }
            GhsCode.GHS07 -> {
                binding.imageView.setImageResource(GhsIcons.ghs07)
            }
            GhsCode.GHS08 -> {
                binding.imageView.setImageResource(GhsIcons.ghs08)
            }
            GhsCode.GHS09 -> {
                binding.imageView.setImageResource(GhsIcons.ghs09)
            }

        }
    }
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        // attachToRoot is false because RecyclerView adds the row itself. The parent is still
        // passed so the row's layout params come from it.
        val binding = ImageBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return ItemViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        // All binding logic lives in bindItem, which reads the item at this position from the
        // adapter's current list.
        bindItem(holder, position)
    }
}
