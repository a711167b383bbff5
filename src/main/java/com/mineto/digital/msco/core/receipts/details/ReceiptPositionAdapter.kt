/*
 * Lists receipt order positions in a RecyclerView. Setting positions replaces the whole list and
 * redraws it. Each holder fills an item layout with the image, title and unit description, the
 * quantity, a "Nx " prefix followed by the unit price, and the styled total price.
 */
package com.mineto.digital.msco.core.receipts.details

import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView

import com.mineto.digital.msco.core.R
import com.mineto.digital.msco.core.databinding.MscoLayoutReceiptPositionItemBinding
import com.mineto.digital.msco.core.db.greendao.OrderPosition
import com.mineto.digital.msco.core.support.ui.helper.PriceFormatter
import com.mineto.digital.msco.util.span.CustomTypefaceSpan
import com.mineto.digital.msco.util.util.ContextProvider

import java.util.Locale

/**
 * Repräsentiert eine Adapterklasse für Bestellpositionen ([OrderPosition]).
 */
class ReceiptPositionAdapter : RecyclerView.Adapter<ReceiptPositionAdapter.PositionHolder>() {

    /**
     * Eine Liste von Bestellpositionen ([OrderPosition]), dargestellt von diesem Adapter.
     */
    var positions: List<OrderPosition> = emptyList()
        set(value) {
            // A full refresh follows every assignment, even if the list is unchanged.
            field = value
            notifyDataSetChanged()
        }

    override fun onBindViewHolder(holder: PositionHolder, position: Int) {
        val orderPosition = getItem(position)
        holder.bindTo(orderPosition)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PositionHolder {
        val binding = MscoLayoutReceiptPositionItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return PositionHolder(binding)
    }

    /**
     * Throws for an index outside the current list.
     */
    private fun getItem(position: Int): OrderPosition {
        return positions[position]
    }

    override fun getItemCount(): Int = positions.size

    inner class PositionHolder(private val binding: MscoLayoutReceiptPositionItemBinding) : RecyclerView.ViewHolder(binding.root) {

        /**
         * Spans the whole string with the regular font; the !! throws if the font resource cannot
         * be loaded.
         */
        private fun getQuantityTimes(timesSymbol: String): SpannableString {
            // Quantity prefix is shown in the regular font face
            val spannable = SpannableString(timesSymbol)
            spannable.setSpan(
                CustomTypefaceSpan(ResourcesCompat.getFont(ContextProvider.context, R.font.sc_font_regular)!!),
                0, timesSymbol.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            return spannable
        }

        fun bindTo(item: OrderPosition) {
            binding.lrpiBaseLyt.updateUI(item.mainImage?.thumbnail, null, item.title, item.unityDescription)
            binding.lrpiAmountTxt.text = "${item.quantity}"
            // For quantity 3 this shows "3x " in the regular font, followed by the formatted unit
            // price.
            binding.lrpiQuantityPriceTxt.text = TextUtils.concat(
                getQuantityTimes(String.format(Locale.getDefault(), "%dx ", item.quantity)),
                PriceFormatter.format(item.price)
            )
            // Passes both the stored total and unit price times quantity, so quantity 3 and price
            // 2 give 6 as the second value.
            binding.lrpiPriceTxt.text = PriceFormatter.formatPricesAndStyle(item.totalPrice, item.price * item.quantity, true)
        }

    }

}
