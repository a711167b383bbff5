/*
 * Compares drawable ids by value for both identity and contents, so equal ids count as the same,
 * unchanged item.
 */
package de.mineto.app.style.view.listitem.dotindicators.adapter

import androidx.annotation.DrawableRes
import androidx.recyclerview.widget.DiffUtil

object UnselectedDotsDiffUtil : DiffUtil.ItemCallback<Int>() {

	override fun areItemsTheSame(
		oldItem: Int,
		newItem: Int
	): Boolean =
		oldItem == newItem

	override fun areContentsTheSame(
		oldItem: Int,
		newItem: Int
	): Boolean =
		oldItem == newItem
}
