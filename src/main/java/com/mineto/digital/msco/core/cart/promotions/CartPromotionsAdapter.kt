/*
 * RecyclerView adapter that derives every row's view type from its position alone. This keeps
 * getItemViewType, onCreateViewHolder and onBindViewHolder in step. Setting promotions recomputes
 * the summed total and then refreshes the whole list.
 */
package com.mineto.digital.msco.core.cart.promotions

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import com.mineto.digital.msco.core.R
import com.mineto.digital.msco.core.databinding.MscoLayoutCartPromotionItemBinding
import com.mineto.digital.msco.core.databinding.MscoLayoutCartPromotionTotalItemBinding
import com.mineto.digital.msco.core.networking.base.response.PromotionResponse
import com.mineto.digital.msco.core.support.ui.helper.PriceFormatter

class CartPromotionsAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        private const val SECTION_TYPE = 0
        private const val PROMOTION_TYPE = 1
        private const val TOTAL_TYPE = 2
    }

    /**
     * The setter sums every promotion value before notifying. For example, values 1.5 and 2.0 give
     * 3.5. Because the sum is done first, rebound total rows see the new sum.
     */
    var promotions: List<PromotionResponse> = emptyList()
        set(value) {
            field = value
            total = field.fold(0.0) { acc, promotionResponse ->
                acc + promotionResponse.value
            }
            notifyDataSetChanged()
        }

    /**
     * Only the promotions setter writes this field, and it stays 0.0 while the list is empty.
     */
    private var total: Double = 0.0

    inner class PromotionHolder(
        private val binding: MscoLayoutCartPromotionItemBinding
    ) : ViewHolder(binding.root) {

        fun bind(item: PromotionResponse) {
            binding.lcpiLabelTxt.text = item.description
            binding.lcpiValueTxt.text = PriceFormatter.format(item.value)
        }
    }

    /**
     * The header row comes from a plain layout and has no bind step, so onBindViewHolder leaves it
     * unchanged.
     */
    inner class SectionHolder(
        parent: ViewGroup
    ) : ViewHolder(
        LayoutInflater.from(parent.context).inflate(
            R.layout.msco_layout_cart_promotion_section_item,
            parent,
            false
        )
    )

    inner class TotalHolder(
        private val binding: MscoLayoutCartPromotionTotalItemBinding
    ) : ViewHolder(binding.root) {

        fun bind(value: Double) {
            binding.lcptiValueTxt.text = PriceFormatter.format(value)
        }
    }

    // One section header row plus one total row around the promotions
    override fun getItemCount() = promotions.size + 2

    /**
     * With three promotions, position 0 is the header, positions 1 to 3 are promotions and
     * position 4 is the total. With no promotions, position 1 is the total.
     */
    override fun getItemViewType(position: Int) = when (position) {
        0 -> SECTION_TYPE
        promotions.size + 1 -> TOTAL_TYPE
        else -> PROMOTION_TYPE
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return when (viewType) {
            SECTION_TYPE -> SectionHolder(parent)
            TOTAL_TYPE -> MscoLayoutCartPromotionTotalItemBinding
                .inflate(LayoutInflater.from(parent.context), parent, false)
                .run { TotalHolder(this) }
            else ->
                MscoLayoutCartPromotionItemBinding
                    .inflate(LayoutInflater.from(parent.context), parent, false)
                    .run { PromotionHolder(this) }
        }
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        when (getItemViewType(position)) {
            // The index is offset by one for the header row, so position 1 maps to promotions[0].
            PROMOTION_TYPE -> (holder as PromotionHolder).bind(promotions[position - 1])
            TOTAL_TYPE -> (holder as TotalHolder).bind(total)
        }
    }
}
