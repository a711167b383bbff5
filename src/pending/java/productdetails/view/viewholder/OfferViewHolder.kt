/*
 * Shows one DetailSection as title and body text in a RecyclerView row. Factory.create inflates
 * the binding against the parent without attaching it, and bind overwrites both texts, so a
 * recycled row keeps nothing from its previous item.
 */
package productdetails.view.viewholder

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.product3.DetailSection
import app.ui.binding2.DetailSectionBinding

class OfferViewHolder(
    private val binding: DetailSectionBinding,
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(item: DetailSection) {
        binding.title.setText(item.title)
        binding.body.setText(item.body)
    }

    companion object Factory {
        fun create(parent: ViewGroup): OfferViewHolder {
            val binding = DetailSectionBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return OfferViewHolder(binding)
        }
    }
}
