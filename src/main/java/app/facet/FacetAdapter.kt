/*
 * Shows facets as two-text rows. Each row has the facet label, an optional second line of applied
 * filter labels, and a click that passes the facet name to the callback given at construction.
 * List updates are diffed with FacetDiffCallback.
 */
package app.facet

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import app.address.enums.Facet
import app.binding4.TwoTextFrameBinding
import app.click.debounce.ClickModeDebounce
import app.click.debounce.ClickModeDefault
import app.click.debounce.setVisibilityState

internal class FacetAdapter(
    private val onFacetClicked: (String) -> Unit
) : ListAdapter<Facet, FacetViewHolder>(FacetDiffCallback.diffCallback) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FacetViewHolder {
        val binding = TwoTextFrameBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return FacetViewHolder(binding)
    }

    override fun onBindViewHolder(holder: FacetViewHolder, position: Int) {
        val facet = currentList[position]
        holder.binding.firstText.setText(facet.label)
        // The listener is set again on every bind, so a recycled holder reports the name of the
        // facet now shown at this position.
        holder.binding.root.setOnClickListener {
            onFacetClicked(facet.name)
        }

        // The else branch also resets a recycled row that showed labels before, putting its second
        // text back into the ClickModeDebounce state.
        if (facet.appliedFilterLabels != null) {
            holder.binding.secondText.setText(facet.appliedFilterLabels)
            holder.binding.secondText.setVisibilityState(ClickModeDefault)
        } else {
            holder.binding.secondText.setVisibilityState(ClickModeDebounce)
        }
    }
}
