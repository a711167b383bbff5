/*
 * Wraps one UnselectedDotView and forwards the bound drawable id to it.
 */
package de.mineto.app.style.view.listitem.dotindicators.adapter

import androidx.annotation.DrawableRes
import androidx.recyclerview.widget.RecyclerView
import de.mineto.app.style.view.listitem.dotindicators.adapter.view.UnselectedDotView

class UnselectedDotsViewHolder(private val view: UnselectedDotView) :
	RecyclerView.ViewHolder(view) {

	fun bind(@DrawableRes resId: Int) {
		view.setDrawable(resId)
	}
}
