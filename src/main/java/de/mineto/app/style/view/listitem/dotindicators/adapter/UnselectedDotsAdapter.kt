/*
 * Shows one UnselectedDotView for each drawable resource id in the submitted list and works out
 * list changes with UnselectedDotsDiffUtil.
 */
package de.mineto.app.style.view.listitem.dotindicators.adapter

import android.view.ViewGroup
import androidx.annotation.DrawableRes
import androidx.recyclerview.widget.ListAdapter
import de.mineto.app.style.view.listitem.dotindicators.adapter.view.UnselectedDotView

class UnselectedDotsAdapter : ListAdapter<Int, UnselectedDotsViewHolder>(
  UnselectedDotsDiffUtil
) {

  override fun onCreateViewHolder(
    parent: ViewGroup,
    viewType: Int
  ): UnselectedDotsViewHolder {
    return UnselectedDotsViewHolder(UnselectedDotView(parent.context))
  }

  override fun onBindViewHolder(holder: UnselectedDotsViewHolder, position: Int) {
    // The id at this position in the current list goes to the holder, which sets it as the dot's
    // image.
    holder.bind(currentList[position])
  }
}
