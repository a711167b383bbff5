/*
 * A vertical block, aligned to the end and bottom, of three text lines: the formatted price, the
 * discount condition and the per-unit price.
 */
package com.lorrilix.core.views.list_items

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.LinearLayout

import androidx.appcompat.widget.AppCompatTextView
import androidx.core.view.GravityCompat

import com.lorrilix.core.support.FuzzyComparator
import com.lorrilix.core.support.ui.helper.CurrencyFormatter

import res.IdRes
import res.LayoutRes

class PriceLayout @JvmOverloads constructor(context: Context,
                                            attrs: AttributeSet? = null,
                                            defStyleAttr: Int = 0)
    : LinearLayout(context, attrs, defStyleAttr) {

    init {
        LayoutInflater.from(context).inflate(LayoutRes.view_price, this, true)
        orientation = LinearLayout.VERTICAL
        gravity = GravityCompat.END or Gravity.BOTTOM
    }

    /**
     * A null discounted price leaves the current price text as it is. The condition text is shown
     * only when FuzzyComparator finds the base and discounted prices different, and is blanked
     * otherwise. The per-unit text is always overwritten, even with null.
     */
    fun updateUI(discountedPrice: Double?, basePrice: Double?, priceDescription: String?, pricePerUnit: String?, priceBold: Boolean) {
        discountedPrice?.let {
            findViewById<AppCompatTextView>(IdRes.lpdPriceTxt).text = CurrencyFormatter.formatPricesAndStyle(discountedPrice, basePrice
                    ?: 0.0, priceBold)
        }

        if (FuzzyComparator.equals(basePrice, discountedPrice)) {
            findViewById<AppCompatTextView>(IdRes.lpdDiscountConditionTxt).text = ""
        } else {
            findViewById<AppCompatTextView>(IdRes.lpdDiscountConditionTxt).text = priceDescription
        }
        findViewById<AppCompatTextView>(IdRes.lpdPerUnitTxt).text = pricePerUnit
    }
}
