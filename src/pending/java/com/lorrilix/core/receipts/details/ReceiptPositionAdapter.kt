/*
 * Fills a RecyclerView with one row per order position, showing its thumbnail, title, unit
 * description, quantity and prices. Assigning positions replaces the whole list and refreshes
 * every row. Each row is built from the generated binding and filled by PositionHolder.bindTo,
 * which uses the currency formatter and a bold font span for the quantity prefix.
 */
package com.lorrilix.core.receipts.details

import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.lorrilix.core.db.greendao.OrderPosition
import com.lorrilix.core.support.ui.helper.CurrencyFormatter
import com.lorrilix.util.span.CustomTypefaceSpan
import com.lorrilix.util.util.ContextProvider
import databinding.ShopremeListItemReceiptPositionBinding
import fonts.FontUtils
import resources.Fonts
import java.util.Locale

internal class ReceiptPositionAdapter : RecyclerView.Adapter<ReceiptPositionAdapter.PositionHolder>() {

    var positions: List<OrderPosition> = emptyList()
        set(value) {
            field = value
            // A full refresh with no diffing, so every assignment rebinds all visible rows.
            notifyDataSetChanged()
        }

    override fun getItemCount(): Int{
        return positions.size
    }

    override fun onBindViewHolder(holder: PositionHolder, position: Int) {
        holder.bindTo(getItem(position))
    }

    private fun getItem(position: Int): OrderPosition {
        return positions[position]
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PositionHolder {
        val binding = ShopremeListItemReceiptPositionBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return PositionHolder(binding)
    }

    /**
     * The span covers the whole string so the entire quantity prefix is drawn in that font.
     */
    private fun getQuantityTimes(quantity: String): SpannableString {
        val spannable = SpannableString(quantity).apply {
            setSpan(
                    CustomTypefaceSpan(FontUtils.getFont(ContextProvider.context, Fonts.produktSansM)),
                    0,
                    quantity.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        return spannable
    }

    internal inner class PositionHolder(private val binding: ShopremeListItemReceiptPositionBinding) : RecyclerView.ViewHolder(binding.root) {

        fun bindTo(orderPosition: OrderPosition) {
            binding.list.updateUI(
                    orderPosition.mainImage?.thumbnail,
                    null,
                    orderPosition.title,
                    orderPosition.unityDescription
            )

            binding.lrpiAmountTxt.text = orderPosition.quantity.toString()

            // For quantity 3 this shows "3x " in the styled font followed by the formatted unit
            // price.
            binding.lrpiQuantityPriceTxt.text = TextUtils.concat(
                getQuantityTimes(String.format(Locale.getDefault(), "%dx ", orderPosition.quantity)),
                CurrencyFormatter.format(orderPosition.price)
            )

            // Passes the stored total together with the unit price times quantity, for example 250
            // × 3 = 750, and leaves any comparison and styling to CurrencyFormatter.
            binding.lrpiPriceTxt.text = CurrencyFormatter.formatPricesAndStyle(orderPosition.totalPrice, orderPosition.price * orderPosition.quantity, true)
        }
    }
}
