/*
 * Holds the two-text frame binding that FacetAdapter fills for one facet row.
 */
package app.facet

import androidx.recyclerview.widget.RecyclerView
import app.binding4.TwoTextFrameBinding

class FacetViewHolder(val binding: TwoTextFrameBinding) : RecyclerView.ViewHolder(binding.root)
