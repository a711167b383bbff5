/*
 * Feeds a RecyclerView rows in a fixed order: a section header at position 0, one row per
 * promotion, and a total row last. Setting promotions recomputes the summed total and refreshes
 * the whole list. getItemViewType maps each position to one of three row kinds, and
 * onCreateViewHolder and onBindViewHolder switch on that kind.
 */
package com.lorrilix.core.cart.promotions

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.lorrilix.core.networking.base.response.PromotionResponse
import com.lorrilix.core.support.ui.helper.CurrencyFormatter
import resources.R

class CartPromotionsAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        private const val SECTION_TYPE = 0
        private const val PROMOTION_TYPE = 1
        private const val TOTAL_TYPE = 2
    }

    /**
     * Sum of all promotion values, kept in step by the promotions setter.
     */
    private var total: Double = 0.0

    var promotions: List<PromotionResponse> = emptyList()
        set(value) {
            field = value
            total = field.sumOf { it.value }
            // The whole list is refreshed because the total row's position moves with the list
            // size.
            notifyDataSetChanged()
        }

    // One section header, the promotions and one total row
    override fun getItemCount(): Int {
        // An empty list still gives 2 rows: the header and a total of 0.
        return promotions.count() + 2
    }

    override fun getItemViewType(position: Int): Int {
        return if (position == 0) {
            SECTION_TYPE
        } else if (position == promotions.size + 1) {
            TOTAL_TYPE
        } else {
            PROMOTION_TYPE
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (getItemViewType(position)) {
            // Offset by one for the header, so position 1 binds promotions[0]; header rows have
            // nothing to bind.
            PROMOTION_TYPE -> (holder as PromotionHolder).bind(promotions[position - 1])
            TOTAL_TYPE -> (holder as TotalHolder).bind(total)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            SECTION_TYPE -> SectionHolder(parent)
            TOTAL_TYPE -> TotalHolder(parent)
            else -> PromotionHolder(parent)
        }
    }

    /**
     * A static header row with no bind step.
     */
    inner class SectionHolder(parent: ViewGroup) : RecyclerView.ViewHolder(
        LayoutInflater.from(parent.context)
            .inflate(R.layout.promotions_list_item_section, parent, false)
    )

    inner class PromotionHolder(parent: ViewGroup) : RecyclerView.ViewHolder(
        LayoutInflater.from(parent.context)
            .inflate(R.layout.promotions_list_item_promotion, parent, false)
    ) {

        fun bind(item: PromotionResponse) {
            itemView.findViewById<AppCompatTextView>(R.id.lcpiLabelTxt).text = item.description
            itemView.findViewById<AppCompatTextView>(R.id.lcpiValueTxt).text = CurrencyFormatter.format(item.value)
        }
    }

    inner class TotalHolder(parent: ViewGroup) : RecyclerView.ViewHolder(
        LayoutInflater.from(parent.context)
            .inflate(R.layout.promotions_list_item_total, parent, false)
    ) {
        fun bind(value: Double) {
            itemView.findViewById<AppCompatTextView>(R.id.lcptiValueTxt).text = CurrencyFormatter.format(value)
        }
    }
}
