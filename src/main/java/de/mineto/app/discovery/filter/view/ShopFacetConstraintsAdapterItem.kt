/*
 * Defines the two row kinds of the facet list and the diff rules that ListAdapter uses to match an
 * old list with a new one. One kind is a search bar that carries its term. The other is a
 * constraint paired with the term to highlight. Items of different kinds never match.
 */
package de.mineto.app.discovery.filter.view

import androidx.recyclerview.widget.DiffUtil
import app.address.enums.FacetConstraint

sealed class ShopFacetConstraintsAdapterItem {

    companion object {
        /**
         * ItemDiffCallback is private, so this is the only way to get it.
         */
        fun createDiffCallback()
                : DiffUtil.ItemCallback<ShopFacetConstraintsAdapterItem> = ItemDiffCallback()
    }

    data class FacetConstraintItem(
            val constraint: FacetConstraint,
            val searchTerm: String
    ) : ShopFacetConstraintsAdapterItem()

    data class SearchViewItem(val term: String) : ShopFacetConstraintsAdapterItem()

    private class ItemDiffCallback : DiffUtil.ItemCallback<ShopFacetConstraintsAdapterItem>() {

        /**
         * Any two search rows count as the same item, so the search bar keeps its identity across
         * updates. Constraint rows match by label, so a label change is seen as a removal plus an
         * insertion.
         */
        override fun areItemsTheSame(oldItem: ShopFacetConstraintsAdapterItem, newItem: ShopFacetConstraintsAdapterItem): Boolean = when (oldItem) {
            is SearchViewItem -> {
                when (newItem) {
                    is SearchViewItem -> true
                    is FacetConstraintItem -> false
                }
            }

            is FacetConstraintItem -> {
                when (newItem) {
                    is SearchViewItem -> false
                    is FacetConstraintItem -> oldItem.constraint.label == newItem.constraint.label
                }
            }
        }

        /**
         * The label is not compared here because it already decided identity. For example, a row
         * whose label stays the same but whose applied flag goes from false to true is the same
         * item with changed contents, so it is rebound in place.
         */
        override fun areContentsTheSame(oldItem: ShopFacetConstraintsAdapterItem, newItem: ShopFacetConstraintsAdapterItem): Boolean = when (oldItem) {
            is SearchViewItem -> {
                when (newItem) {
                    is SearchViewItem -> oldItem.term == newItem.term
                    is FacetConstraintItem -> false
                }
            }

            is FacetConstraintItem -> {
                // searchTerm is compared so rows rebind when the highlighted term changes.
                // productCount is compared so rows rebind when only the count changes.
                when (newItem) {
                    is SearchViewItem -> false
                    is FacetConstraintItem ->
                        oldItem.constraint.query == newItem.constraint.query
                                && oldItem.searchTerm == newItem.searchTerm
                                && oldItem.constraint.applied == newItem.constraint.applied
                                && oldItem.constraint.productCount == newItem.constraint.productCount
                }
            }
        }
    }
}
